package com.a.a.c.sql;

public interface Lifecycle {
   void start();

   void stop();

   void reset();
}
