/* Stand-in for the published library chihane:JDAddressSelector (not served by any registry here): only the members this app calls. */
package chihane.jdaddressselector.model;

public class City {
    public String name;
}
