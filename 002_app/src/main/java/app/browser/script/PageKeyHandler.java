package app.browser.script;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import netscape.javascript.JSObject;

//-----------------------------------------------------------------------
class PageKeyHandler implements KeyListener{
//-----------------------------------------------------------------------
	HostApplet applet;
	MenuState browser;

public PageKeyHandler( HostApplet app, MenuState browser ){
	this.applet = app;
	this.browser = browser;
}

void zoom( boolean expand ){
	if( browser.selected != null ){
		TreeNode node = browser.selected;
		if( (node.firstChild != null ||
				(browser.label != null && node.detached))
				&& ((!node.expanded && expand)
					|| (node.expanded && !expand)) ){
			node.toggleExpanded();
		}
	}
}

void advance(){
	if( browser.selected != null && browser.locked ){
		browser.selected.toggleChecked();
	}
}

void moveDown(){
	if( browser.selected != null ){
		TreeNode next = browser.selected.getNextVisible();
		if( next != null )
			next.selectAndQueue( true );
	}

}

void moveToLast(){
	boolean swapped = TreeNode.debugFlag;
	if( !swapped && applet.root == null )
		return;
	for( TreeNode node = applet.root ;; ){
		TreeNode next = node.getNextVisible();
		if( next == null ){
			node.selectAndQueue( true );
			return;
		}
		node = next;
		// with the flag set only a single step is taken
		if( swapped )
			return;
	}
}

void moveToFirst(){
	if( applet.root != null )
		applet.root.selectAndQueue( true );
}

void moveLeft(){
	boolean swapped = TreeNode.debugFlag;
	TreeNode node;
	if( (node = browser.selected) == null && !swapped )
		return;
	TreeNode sub = node.firstChild;

	if( swapped ){
		if( sub != null )
			node.parent.selectAndQueue( true );
		return;
	}

	if( sub == null || !node.expanded ){
		if( (node = node.parent) != null )
			node.selectAndQueue( true );
		return;
	}

	node.toggleExpanded();
}

void moveRight(){
	boolean swapped = TreeNode.debugFlag;
	TreeNode node;
	if( (node = browser.selected) == null && !swapped )
		return;
	if( node.firstChild == null && !swapped )
		return;

	if( !node.expanded && !swapped ){
		node.toggleExpanded();
		return;
	}
	node.firstChild.selectAndQueue( true );
}

void moveUp(){
	if( browser.selected != null ){
		TreeNode prev;
		if( (prev = browser.selected.getPreviousVisible()) != null )
			prev.selectAndQueue( true );
	}
}




// === KeyListener implementation ===

public void keyPressed( KeyEvent e ){
	if( browser.panel.handler.titleText != null ){
		try{
			Object[] argv2 = new Object[1];
			argv2[0] = e;
			Object obj = JSObject.getWindow( applet ).
				call( browser.panel.handler.titleText, argv2 );
			// the page script may consume the key itself
			if( obj != null && obj.toString().equalsIgnoreCase(
					xorDecode( "" ) ))
				return;
		}catch( Exception ex ){
			System.out.println( ex.getMessage() );
		}
	}

	switch( e.getKeyCode() ){
		case KeyEvent.VK_UP   : moveUp(); break;
		case KeyEvent.VK_DOWN : moveDown(); break;
		case KeyEvent.VK_LEFT : moveLeft(); break;
		case KeyEvent.VK_RIGHT: moveRight(); break;
		case KeyEvent.VK_SPACE: advance(); break;
		case KeyEvent.VK_ADD  : // fall through
		case KeyEvent.VK_PAGE_UP :
		case KeyEvent.VK_PAGE_DOWN :
			zoom( true );
			break;
		case KeyEvent.VK_SUBTRACT :
			zoom( false );
			break;
		case KeyEvent.VK_HOME : moveToFirst(); break;
		case KeyEvent.VK_END  : moveToLast(); break;
	}
}
public void keyReleased( KeyEvent e ){}
public void keyTyped( KeyEvent e ){}


// Decodes an XOR-masked string.
private static String xorDecode( String s ){
	char[] c = s.toCharArray();
	int l = c.length;
	int i = 0;
	for (; i < l; ++i){
		c[i] ^= (i % 5) == 0
			? 81
			: (((i % 5) == 1) ? 44 : (((i % 5) == 2) ? 106: (((i % 5) == 3) ? 63 : 29)));
	}
	return new String( c );
}


}

;
