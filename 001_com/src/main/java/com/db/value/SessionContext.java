package com.db.value;

public class SessionContext
extends Engine
{
 private static final long serialVersionUID = 1;

 synchronized void setSession( EntityState s )
 {
  flushBatch();
  session = s;
 }

 /**
  * Binds engine to a session
  * @param session session to bind
  */
 public synchronized void bindSession( EntityState session )
 {
  flushBatch();

  if ( bound != null )
   if ( bound != session )
    {
     reportError( 14, 17 );
     bound = null;
    }

  this.session = session;
 }

 /**
  * Gets the policy used by this store, taken from the parent engine
  * when that one is bound.
  * @return null, or the policy installed
  */
 public final Batch getPolicy()
 {
  Engine parent = getParent();

  // if the parent engine is bound we will have the policy of the parent
  return
   parent != null && parent.isBound()
    ? parent.getPolicy() : super.getPolicy();
 }

 /**
  * Applies the given update policy to this engine.
  * If a parent engine is present, a valid policy needs that parent to be bound
  * and must accept the policy of the parent.
  * @param policy policy to apply, may be null
  * @throws DatasetException if a valid policy does not fit the parent engine
  * This method is synchronized on the internal state machine
  */
 public synchronized void applyPolicy( Batch policy )
 {
  if ( policy != null && policy.isValid() )
   {
    Engine parent = getParent();

    if ( parent != null )
     if ( !parent.isBound() || !policy.isSameAs( parent.getPolicy() ) )
      DatasetException.raise90();
   }

  super.applyPolicy( policy );
 }
}
