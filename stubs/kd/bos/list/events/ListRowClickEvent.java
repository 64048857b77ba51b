// Stand-in for the host platform: a row click.
package kd.bos.list.events;

public class ListRowClickEvent {
}
