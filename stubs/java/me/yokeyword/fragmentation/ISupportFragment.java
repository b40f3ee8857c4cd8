// Stand-in for Fragmentation's ISupportFragment (me.yokeyword): a page that SupportActivity and SupportFragment open.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
