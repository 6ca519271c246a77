package com.zallato.game.blaststar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
