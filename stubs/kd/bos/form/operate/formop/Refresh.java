// Stand-in for the host platform: the refresh operation.
package kd.bos.form.operate.formop;

public class Refresh {
}
