package me.zalrira.kaixin;

/**
 * Resource IDs for string arrays; each value is fixed by the resource build, so these constants
 * must not be edited by hand or reused across builds.
 */
public final class R$array {
    public static final int UMageList=0x7f080000;
    public static final int UMgenderList=0x7f080001;
}
