/*
 * Base type for statements held in StatementMap, which calls close when it drops them.
 */
package com.a.a.c.sql;

abstract class CachedStatement
{
    CachedStatement()
    {
    }

    abstract void close();
}
