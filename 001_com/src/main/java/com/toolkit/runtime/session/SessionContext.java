package com.toolkit.runtime.session;

/**
 * The connection factory that the store's requests are made on.
 */
public class SessionContext {
}
