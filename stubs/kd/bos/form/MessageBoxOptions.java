// Stand-in for the host platform: a message box's buttons.
package kd.bos.form;

public enum MessageBoxOptions { OKCancel }
