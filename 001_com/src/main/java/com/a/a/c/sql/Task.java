package com.a.a.c.sql;

interface Task {
   void refresh() throws Exception;
}
