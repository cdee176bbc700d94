package com.fenlatra.tiertagger.api;

/** One kit's tier: kit id (a key of the kit tables in Emojis) and tier text, e.g. "HT3". */
public record TierEntry(String kit, String tier) {}
