package me.zalrira.kaixin;

public final class R {}
