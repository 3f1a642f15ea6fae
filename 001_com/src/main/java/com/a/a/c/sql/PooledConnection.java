/*
 * Shares JDBC connections among callers through a static registry that counts how many callers
 * hold each one. register wraps a new connection with count 1 and installs a JVM shutdown hook for
 * it. acquire returns the first registered connection whose spec matches and raises its count.
 * release lowers the count and, at zero, removes the entry and its hook. All registry access goes
 * through static synchronized methods.
 */
package com.a.a.c.sql;

import java.sql.Connection;
import java.util.Vector;

public class PooledConnection
{
    ObjectSpec matcher;
    Connection connection;
    /**
     * Number of callers holding the connection; the constructor starts it at 1.
     */
    int refCount;

    private ShutdownThread shutdownHook;
    private static Vector registry = new Vector();


    /**
     * The finally block runs even when removal throws and the catch returns: it clears the hook's
     * owner, starts the hook thread and drops the reference.
     */
    private final void removeShutdownHook2()
    {
        if (shutdownHook != null)
        {
            try
            {
                Runtime.getRuntime().removeShutdownHook(shutdownHook);
            }
            catch (Throwable t)
            {
                return;
            }
            finally
            {
                shutdownHook.owner = null;
                shutdownHook.start();
                shutdownHook = null;
            }
        }
    }


    /**
     * If creating or registering the hook throws, the partly set-up hook is removed again.
     */
    private final void addShutdownHook2()
    {
        try
        {
            shutdownHook = new ShutdownThread(this);
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        }
        catch (Throwable t)
        {
            // Undo the ShutdownHook initialization
            removeShutdownHook2();
        }
    }

    /**
     * Closes every registered connection, ignores close errors and empties the registry no matter
     * what the counts are.
     */
    public static synchronized void closeAll()
    {
        PooledConnection pc;
        for (int i=0; i<PooledConnection.registry.size(); ++i)
        {
            try
            {
                pc = (PooledConnection)registry.elementAt(i);
                pc.connection.close();
            }
            catch (Exception ex)
            {
            }
        }
        registry = new Vector();
    }

    /**
     * Returns false while other holders remain, and true when the count reaches zero or the
     * connection was never registered. A connection registered and then acquired twice returns
     * false, false, true over three releases.
     */
    static synchronized boolean release(Connection conn)
    {
        PooledConnection pc;
        for(int i = 0; i < registry.size(); i++)
        {
            pc = (PooledConnection)registry.elementAt(i);
            if (conn == pc.connection)
            {
                if (--pc.refCount > 0) return false;
                registry.removeElementAt(i);
                pc.removeShutdownHook2();
                return true;
            }
        }
        return true;
    }

    static synchronized Connection acquire(ObjectSpec spec)
    {
        PooledConnection pc;
        if (spec == null) { return null; }
        for(int i = 0; i < registry.size(); i++)
        {
            pc = (PooledConnection)registry.elementAt(i);
            if (pc.matcher.matches(spec))
            {
                pc.refCount++;
                return pc.connection;
            }
        }
        return null;
    }

    /**
     * Null arguments are ignored; there is no duplicate check, so acquire returns the earliest
     * matching entry.
     */
    static synchronized void register(ObjectSpec spec, Connection conn)
    {
        PooledConnection pc;
        if (spec == null || (conn == null)) return;
        pc = new PooledConnection(spec, conn);
        registry.addElement(pc);
    }

    public PooledConnection(ObjectSpec matchInfo, Connection conn)
    {
        matcher = matchInfo;
        connection = conn;
        refCount = 1;
        addShutdownHook2();
    }

}
