package me.zalrira.kaixin;

/**
 * Each int[] lists attribute IDs in ascending order, and each index constant is a position inside
 * that array, not an attribute ID. For example, CircleFlowIndicator_radius=2 selects 0x7f010003,
 * which is R$attr.radius.
 */
public final class R$styleable {
    public static final int CircleFlowIndicator_activeColor=0;
    public static final int CircleFlowIndicator_activeType=6;
    public static final int CircleFlowIndicator_centered=3;
    public static final int CircleFlowIndicator_fadeOut=4;
    public static final int CircleFlowIndicator_inactiveColor=1;
    public static final int CircleFlowIndicator_inactiveType=5;
    public static final int CircleFlowIndicator_radius=2;
    /**
     * Reordering these entries without updating the matching index constants makes TypedArray
     * lookups read the wrong attribute.
     */
    public static final int[] CircleFlowIndicator={0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007};
    public static final int TitleFlowIndicator_clipPadding=1;
    /**
     * customTypeface=10 is the last slot, pointing at 0x7f010012, so this array has 11 entries and
     * its index range is 0..10.
     */
    public static final int TitleFlowIndicator_customTypeface=10;
    public static final int TitleFlowIndicator_footerColor=8;
    public static final int TitleFlowIndicator_footerLineHeight=7;
    public static final int TitleFlowIndicator_footerTriangleHeight=9;
    public static final int TitleFlowIndicator_selectedBold=3;
    public static final int TitleFlowIndicator_selectedColor=2;
    public static final int TitleFlowIndicator_selectedSize=4;
    public static final int TitleFlowIndicator_textColor=5;
    public static final int TitleFlowIndicator_textSize=6;
    public static final int TitleFlowIndicator_titlePadding=0;
    public static final int[] TitleFlowIndicator={0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012};
    public static final int ViewFlow_sidebuffer=0;
    /**
     * This single-entry array means the only valid index is ViewFlow_sidebuffer=0.
     */
    public static final int[] ViewFlow={0x7f010000};
    public static final int net_youmi_android_AdView_backgroundColor=0;
    public static final int net_youmi_android_AdView_backgroundTransparent=1;
    /**
     * Index 0 maps to backgroundColor (0x7f010013) and index 1 to backgroundTransparent
     * (0x7f010014).
     */
    public static final int[] net_youmi_android_AdView={0x7f010013, 0x7f010014};
}
