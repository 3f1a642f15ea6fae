package app.ui.controls;

public interface Named {
   String getName();
}
