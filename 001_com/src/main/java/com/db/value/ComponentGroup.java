package com.db.value;

public class ComponentGroup
extends BaseNode
{
 EntityState session;
 private boolean closed;

 void markDirty( Node node )
 {
  node.deleted = true;
 }

 /** Marks the first count nodes dirty and gives them. */
 Node[] markDirty( int count )
 {
  for ( int i = 0; i < count && i < nodes.length; i++ )
   markDirty( nodes[ i ] );

  return nodes;
 }

 public final void dispatchPending()
 {
  Node node;

  if ( !pending )
   return;

  int
   index = 0;

  do
   if ( index >= nodes.length )
    break;
   else
    {
     node = nodes[ index++ ];

     if ( node.deleted )
      node.unlink( session );
    }
  while ( !halted );
 }

 boolean isReady( Node node )
 {
  return node.context.getCount() == 0;
 }

 private void init( Engine parent, String[] names, boolean dirty, boolean force )
 {
  session = parent.getParent();
  session.clearState();
  rootNode = parent.getRootNode();

  isReady( rootNode );

  if ( !force )
   if ( names != null )
    {
     rootNode =
      rootNode.resolve
       ( rootNode, names, session.getDescriptor() );

     if ( halted )
      rootNode =
       rootNode.resolve( rootNode, session.getDescriptor() );
    }
   else
    rootNode =
     rootNode.resolve( rootNode, session.getDescriptor() );

  setDirty( dirty );
  shape( session, names );

  // a dirty group skips the scan of its nodes
  if ( dirty )
   return;

  int
   index = 0;

  do
   if ( index >= nodes.length )
    break;
   else
    {
     Node node = nodes[ index++ ];

     if ( node.context.dirty )
      {
       pending = true;
       node.readOnly = true;
      }
    }
  while ( !halted );
 }

 ComponentGroup( Engine parent, String[] names, boolean dirty )
 {
  init( parent.getParent(), names, dirty, false );
 }

 final void finish()
 {
 }

 public ComponentGroup( Engine parent, String n )
 {
  init( parent.getParent(), new String[] { n }, false, false );
 }

 public ComponentGroup( Engine parent, String[] names )
 {
  init( parent.getParent(), names, false, false );
 }

 ComponentGroup( Engine parent, boolean dirty )
 {
  init( parent.getParent(), null, dirty, false );
 }

 public ComponentGroup( Engine parent )
 {
  init( parent.getParent(), null, false, false );
 }
}
