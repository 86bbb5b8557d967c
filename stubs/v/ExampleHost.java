/*
 * STAND-IN: the start. It plays the modelling tool's part, which is not part of this project:
 * it builds a small model, hands it to the generator and prints what comes back.
 */
package v;

import com.vp.instantgenerator.xsd.XsdModelFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExampleHost
{
    /**
     * The arguments a host passes to XsdModelFactory.generate, with a new result.
     */
    public static Map arguments(String namespace)
    {
        Map property = new HashMap();
        property.put("namespace", namespace);
        property.put("indentation", "  ");
        Map arguments = new HashMap();
        arguments.put("template-dir", "xsd");
        arguments.put("result", new GeneratedResult());
        arguments.put("property", property);
        return arguments;
    }

    /**
     * A class at the root, and two packages whose classes use each other's and built-in types.
     */
    public static ModelPackage model()
    {
        ModelPackage root = new ModelPackage("shop", "shop");
        ModelClass store = new ModelClass("store", "Store");
        store._attributes.put("name", "string");
        root._classes.add(store);

        ModelPackage sales = new ModelPackage("sales", "sales");
        sales._documentation = "Orders & what they hold.";
        ModelPackage crm = new ModelPackage("crm", "crm");
        root._packages.add(sales);
        root._packages.add(crm);

        ModelClass order = new ModelClass("order", "Order");
        ModelClass customer = new ModelClass("customer", "Customer");
        order._attributes.put("customer", customer);
        order._attributes.put("note", "string");
        order._attributes.put("placed", "dateTime");
        customer._attributes.put("name", "string");
        customer._attributes.put("lastOrder", "Order");
        sales._classes.add(order);
        crm._classes.add(customer);
        return root;
    }

    public static void main(String[] args)
    {
        XsdModelFactory factory = new XsdModelFactory("shop", model(),
            Arrays.asList(new String[] {"shop", "store", "sales", "crm", "order", "customer"}));
        Map arguments = factory.generate(arguments("www.example.com/${project-name}"));
        for (
            Iterator it = ((GeneratedResult) arguments.get("result")).getFiles().iterator();
            it.hasNext();
        )
        {
            GeneratedFile file = (GeneratedFile) it.next();
            System.out.println("== " + file.getName());
            System.out.println(file.getContent());
        }
        System.out.println("== errors: " + factory.getErrors().size());
        for (
            Iterator it = factory.getErrors().iterator();
            it.hasNext();
        )
        {
            System.out.println(it.next());
        }
    }
}
