// Stand-in for DBFlow's IProperty: a column of a table.
package c.g.a.a.e.d.v;

public interface a_2 {

    /** The quoted column name. */
    String getQuery();
}
