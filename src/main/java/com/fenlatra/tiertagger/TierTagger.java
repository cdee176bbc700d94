package com.fenlatra.tiertagger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TierTagger {
    public static final Logger LOGGER = LoggerFactory.getLogger("tiertagger");
}
