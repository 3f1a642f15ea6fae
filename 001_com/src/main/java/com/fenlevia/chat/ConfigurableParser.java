package com.fenlevia.chat;

/**
 * A parser that fills a given chat configuration.
 */
interface ConfigurableParser {
}
