// Stand-in for DBFlow's NameAlias: a quoted column name (b = of).
package c.g.a.a.e.d;

public class l {

    private final String name;

    private l(String name) {
        this.name = name;
    }

    public static l b(String name) {
        return new l(name);
    }

    public String getQuery() {
        return "`" + name + "`";
    }
}
