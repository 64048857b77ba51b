// Stand-in for the host platform: a confirm box's kind.
package kd.bos.form;

public enum ConfirmTypes { Delete }
