// Stand-in for the host platform: the selected rows.
package kd.bos.entity.datamodel;

public class ListSelectedRowCollection extends java.util.ArrayList<ListSelectedRow> {
}
