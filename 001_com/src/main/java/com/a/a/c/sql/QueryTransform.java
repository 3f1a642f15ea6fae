/*
 * Declares one conversion from an Engine to a ListenerAdapter.
 */
package com.a.a.c.sql;

import com.db.value.Engine;
import com.db.value.ListenerAdapter;

public interface QueryTransform
{
    ListenerAdapter transform(Engine engine);
}
