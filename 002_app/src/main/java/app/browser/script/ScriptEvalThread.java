package app.browser.script;

import java.applet.Applet;

import netscape.javascript.JSObject;

//-----------------------------------------------------------------------
class ScriptEvalThread extends Thread{
//-----------------------------------------------------------------------
Applet applet;
String script;

ScriptEvalThread( Applet target, String toEvaluate ){
	applet = target;
	script = toEvaluate;
}

public void run(){
	try{
		JSObject win = JSObject.getWindow( applet );
		win.eval( script );
	}catch( Exception e ){
		System.out.println( e.getMessage() );
	}
}

}

;
