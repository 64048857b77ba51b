// Stand-in for the host platform: what a bill opens with.
package kd.bos.bill;

public class BillShowParameter extends kd.bos.form.FormShowParameter {
}
