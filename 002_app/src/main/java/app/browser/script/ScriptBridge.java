package app.browser.script;

import java.util.Hashtable;

public interface ScriptBridge{
//-----------------------------------------------------------------------
public void eval( String js )
	throws MenuException;

public void evalWithParams( String js,
	Hashtable parms )
	throws MenuException;

public void goBack();

public void goForward();

public void callWithParams( String js,
	Hashtable parms )
	throws MenuException;

public void call( String js )
	throws MenuException;

}
