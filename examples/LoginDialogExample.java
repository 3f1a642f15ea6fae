import com.app.db.dialog.LoginDialog;

/**
 * Opens the database login dialog and prints what was entered.
 * java --limit-modules java.se,jdk.compiler -cp target/classes examples/LoginDialogExample.java
 */
public class LoginDialogExample {
	public static void main(String[] args) {
		LoginDialog dialog = new LoginDialog("jdbc:h2:mem:example");
		dialog.userField.setText("sa");
		dialog.setVisible(true);
		System.out.println(dialog.confirmed ? "user " + dialog.userField.getText() : "cancelled");
		System.exit(0);
	}
}
