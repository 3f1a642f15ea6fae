/*
 * Empty marker interface that AbstractTask implements together with Serializable.
 */
package com.db.value;

public abstract interface Taggable
{
}
