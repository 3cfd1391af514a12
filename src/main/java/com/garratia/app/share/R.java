package com.garratia.app.share;

public final class R {
    private R() {}
}
