package com.db.value;

import java.io.Serializable;

abstract public class ListenerAdapter
implements Taggable, Serializable
{
 private static final long serialVersionUID = 1;

 abstract public void onAttached( Engine gridInstance );

 public void onSessionBound( EntityState session )
 {
 }

 public void onSessionUnbound( EntityState session )
 {
 }
}
