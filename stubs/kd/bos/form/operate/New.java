// Stand-in for the host platform: the new operation.
package kd.bos.form.operate;

public class New {
}
