// Stand-in for the host platform: the delete operation.
package kd.bos.entity.operate;

public class Delete {
}
