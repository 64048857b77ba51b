// Stand-in for the host platform: the button pressed.
package kd.bos.form;

public enum MessageBoxResult { Yes }
