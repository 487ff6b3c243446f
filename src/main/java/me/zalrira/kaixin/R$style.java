package me.zalrira.kaixin;

/**
 * Style IDs in type 0x07; Theme_KaiXin_CustomerBackground gets its own ID and inherits nothing
 * through this constant.
 */
public final class R$style {
    public static final int CustomChannelItem=0x7f070006;
    public static final int CustomGridView=0x7f070004;
    public static final int CustomListItem=0x7f070005;
    public static final int CustomNormalButton=0x7f070000;
    public static final int CustomWindowTitleBackground=0x7f070001;
    public static final int Theme_KaiXin=0x7f070002;
    public static final int Theme_KaiXin_CustomerBackground=0x7f070003;
}
