package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK (not the real SDK): one reason a player can give for disliking an ad. */
public final class FilterWord {

    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
