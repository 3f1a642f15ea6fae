package com.db.value;

public class HandlerChain
{
 private ComponentGroup
  root;

 private EntityState
  session;

 private TrackGroup[]
  handlers,
  fallback;

 private Renderer[]
  listeners;

 private boolean[]
  enabled;

 private State
  state;

 private boolean
  dirty;

 public void setDirty( boolean dirty )
 {
  this.dirty = dirty;
 }

 public boolean isEnabled( int index )
 {
  return enabled[ index ];
 }

 final void notifyListeners( Column column, BaseNode sender )
 {
  if ( listeners != null )
   {
    int
     index = 0;

    do
     if ( index >= listeners.length )
      break;
     else
      {
       if ( listeners[ index ] != null )
        listeners[ index ].emit( column, sender.valueAt( index ) );

       index++;
      }
    while ( !BaseNode.halted );
   }
 }

 public void dispatch( Column column, BaseNode node )
 {
  if ( handlers != null )
   {
    int
     index = 0;

    do
     if ( index >= handlers.length )
      break;
     else
      handlers[ index++ ].applyAll( column, node );
    while ( !BaseNode.halted );
   }

  if ( listeners != null )
   notifyListeners( column, node );
 }

 public void fireTime( long date, BaseNode node )
 {
  state.advance( date );

  if ( handlers != null )
   {
    int
     index = 0;

    do
     if ( index >= handlers.length )
      break;
     else
      handlers[ index++ ].applyAll( state, node );
    while ( !BaseNode.halted );
   }

  if ( listeners != null )
   notifyListeners( state, node );
 }

 public void fireIndexedTime( long date, int index, DataValue value )
 {
  state.advance( date );

  if ( listeners == null || listeners[ index ] == null )
   fallback[ index ].applyAt( state, index, value );
  else
   listeners[ index ].emit( state, value );
 }

 public void fireIndexed( Column column, int index, DataValue value )
 {
  if ( listeners == null || listeners[ index ] == null )
   fallback[ index ].applyAt( column, index, value );
  else
   listeners[ index ].emit( column, value );
 }

 private final void sendEnd( Column column )
 {
  int
   index = 0;

  do
   if ( index >= handlers.length )
    break;
   else
    handlers[ index++ ].applyUpdate( column, session.current );
  while ( !BaseNode.halted );
 }

 private final void beginPass( Column column )
 {
  session.current.clearFlags();
  column.attach( root );
  dispatch( root, root );
 }

 /**
  * @param oldEntity the old entity layer
  * @param newEntity the current entity layer
  * @param deliveryDate time passed on to the handlers
  */
 public void processPair
  ( final Column oldEntity, final Column newEntity, long deliveryDate )
 {
  int i;

  if ( dirty )
   {
    fireStepDone( newEntity, deliveryDate );
    return;
   }

  i = 0;

  do
   if ( i >= handlers.length )
    break;
   else
    handlers[ i++ ].updateBoth
     ( oldEntity, newEntity, deliveryDate );
  while ( !BaseNode.halted );

  StateListener stateListener = session.stateListener;

  if ( stateListener != null )
   {
    beginPass( oldEntity );
    session.stateListener.onExit( root, session.current );
    sendEnd( oldEntity );

    beginPass( newEntity );
    stateListener = session.stateListener;
    stateListener.onEnter( root, session.current );
    sendEnd( newEntity );
   }
 }

 public void fireStep( Column newEntity, long deliveryDate )
 {
  int i;
  i = 0;

  do
   if ( i >= handlers.length )
    break;
   else
    handlers[ i++ ].updateFirst
     ( newEntity, deliveryDate );
  while ( !BaseNode.halted );

  StateListener listener = session.stateListener;

  if ( listener != null )
   {
    beginPass( newEntity );
    listener = session.stateListener;
    listener.onEnter( root, session.current );
    sendEnd( newEntity );
   }
 }

 public void fireStepDone( Column newEntity, long deliveryDate )
 {
  int i;
  i = 0;

  do
   if ( i >= handlers.length )
    break;
   else
    handlers[i++].updateSecond
     ( newEntity, deliveryDate );
  while ( !BaseNode.halted );

  StateListener listener = session.stateListener;

  if ( listener != null )
   {
    beginPass( newEntity );
    listener = session.stateListener;
    listener.onExit( root, session.current );
    sendEnd( newEntity );
   }
 }

 public void startAll()
 {
  int i = 0;

  do
   if ( i >= handlers.length )
    break;
   else
    handlers[ i++ ].begin();
  while ( !BaseNode.halted );
 }

 public void stopAll()
 {
  int i = 0;

  do
   if ( i >= handlers.length )
    break;
   else
    handlers[ i++ ].end();
  while ( !BaseNode.halted );
 }

 HandlerChain
 (
  EntityState session, boolean[] enabled, TrackGroup[] fallback, int handlerCount, Renderer[] listeners
 )
 {
  this.enabled = enabled;
  this.handlers = new TrackGroup[ handlerCount ];
  this.fallback = fallback;
  this.listeners = listeners;
  this.session = session;
  this.state = session.createState();

  if ( fallback != null )
   {
    if ( session.stateListener != null )
     root = new ComponentGroup
      ( session, null, false );

    int
     // last filled slot of handlers
     index = -1,

      //index of column we scan in this pass
     columnIndex = 0;

    do
     if ( columnIndex >= fallback.length )
      break;
     else
      {
       if ( fallback[ columnIndex ] != null )
        if ( !containsHandler( fallback[ columnIndex ] ) )
         {
          //add the handler:
          handlers[ ++index ] = fallback[ columnIndex ];
          handlers[ index ].prepare();
         }
       columnIndex++;
      }
    while ( !BaseNode.halted );
   }
 }

 private boolean containsHandler( TrackGroup handler )
 {
  int index = 0;

  do
   if ( index >= handlers.length )
    break;
   else
    if ( handlers[index++] == handler )
     return true;
  while ( !BaseNode.halted );

  return false;
 }

 private static boolean assignHandler
  (
   TrackGroup[] handlers,
   EntityState session,
   Column2 column,
   int index
  )
 {
  int
   itemIndex = 0;

  do
   if ( !( itemIndex < handlers.length ) )
    {
     handlers[ index ] = new TrackGroup( session, index );
     break;
    }
   else
    {
     TrackGroup item = handlers[ itemIndex++ ];

     if ( item != null )
      if ( item.hasValue( column ) )
       {
        item.bindColumn( session, index );
        handlers[ index ] = item;
        return false;
       }
    }
  while ( !BaseNode.halted );

  handlers[ index ].bindColumn( session, index );
  return true;
 }

 private static boolean needsHandler
  ( EntityState session, Column2 column, int index )
 {
  int type = column.getState();

  // only columns of type 2 with a descriptor need a handler
  if ( type == 2 )
   {
    Descriptor childDescriptor =
     session.getColumn( index ).getMetadata();

    if (  childDescriptor == null )
     return false;
    else
     {
      String[] names = childDescriptor.getColumns();

      if ( names != null )
       {
        int
         nameIndex = 0;

        do
         if ( !( nameIndex < names.length ) )
          break;
         else
          {
           if ( session.lookup( names[ nameIndex ] ) == null )
            DatasetException.raise46();

           nameIndex++;
          }
        while ( !BaseNode.halted );
       }

      return true;
     }
   }

  return false;
 }

 public static HandlerChain create( EntityState session )
 {
  int
   count = session.getDescriptor().itemCount,

   handlerCount = 0, //handlers created

   index = 0; //index of field that we check

  Column2
   column;

  Column2[]
   columns = session.getDescriptor().getItems();

  TrackGroup[]
   handlers = null;

  Renderer[]
   renderers = null;

  boolean[]
   enabled = null;

  boolean
   needed;

  // scan the columns, collecting ready renderers and the handlers needed
  do
   if ( !( index < count ) )
    break;
   else
    {
     //fetch column:
     column = columns[ index ];

     column.rebindDataSet( session );

     if ( column.binding == null )
      needed = needsHandler( session, column, index );
     else
      {
       if ( column.binding.ready )
        {
         if ( enabled == null )
          enabled = new boolean[ count ];

         enabled[ index ] = true;

         if ( renderers == null )
          renderers = new Renderer[ count ];

         renderers[ index ] = column.binding;
        }

       needed = needsHandler( session, column, index );
      }

     if ( needed )
      {
       if ( enabled == null )
        enabled = new boolean[ count ];

       enabled[ index ] = true;

       if ( handlers == null )
        handlers = new TrackGroup[ count ];

       if ( assignHandler( handlers, session, columns[ index ], index ) )
        handlerCount++;
      }

     index++;
    }
  while ( !BaseNode.halted );

  if ( handlers != null || renderers != null )
   return new HandlerChain
    (
     session, enabled, handlers, handlerCount, renderers
    );
  else
   return null;
 }
}
