package com.selvolix.gamejs;

/**
 * The engine's cache of decoded images (its members are the engine's)
 */
public class SimpleImageCache {
}
