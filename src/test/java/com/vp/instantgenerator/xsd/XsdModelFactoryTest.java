/*
 * Runs XsdModelFactory end to end. Each test builds a small ModelPackage tree under a root named
 * "shop", runs generate with arguments from ExampleHost, and checks the schema texts, the
 * packages' names and namespaces, and the factory's error list. The helpers register every name as
 * an export id, so every object is exported unless its name is removed from _ids.
 */
package com.vp.instantgenerator.xsd;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.junit.Test;

import v.ExampleHost;
import v.GeneratedFile;
import v.GeneratedFolder;
import v.GeneratedResult;
import v.ModelClass;
import v.ModelPackage;

public class XsdModelFactoryTest
{
    /**
     * Serves as the export-id collection: pkg and cls add every name, and the name doubles as the
     * id.
     */
    private List _ids = new ArrayList();
    /**
     * A fresh root for each test, because JUnit creates a new instance for each test method.
     */
    private ModelPackage _root = pkg(null, "shop");

    private ModelPackage pkg(ModelPackage parent, String name)
    {
        // Both constructor arguments are the name, so the id that _ids holds matches.
        ModelPackage p = new ModelPackage(name, name);
        _ids.add(name);
        if (parent != null)
            parent._packages.add(p);
        return p;
    }

    private ModelClass cls(ModelPackage p, String name, String attribute, Object type)
    {
        ModelClass c = new ModelClass(name, name);
        // Each class starts with one attribute, and tests put more into _attributes directly. The
        // type may be a String or another ModelClass.
        c._attributes.put(attribute, type);
        _ids.add(name);
        p._classes.add(c);
        return c;
    }

    private static String file(List files, String name)
    {
        for (
            Iterator it = files.iterator();
            it.hasNext();
        )
        {
            GeneratedFile file = (GeneratedFile) it.next();
            if (file.getName().equals(name))
                return file.getContent().toString();
        }
        return null;
    }

    private static List files(Map arguments)
    {
        // Files written to the default place collect in the GeneratedResult stored under "result".
        return ((GeneratedResult) arguments.get("result")).getFiles();
    }

    private static XsdPackage child(XsdModelFactory factory, int index)
    {
        // Index 0 is the default package built from the root; later indexes follow the order in
        // which the root's packages were added.
        return (XsdPackage) factory.getRootPackages().get(index);
    }

    @Test
    public void generatesEachPackageSchemaOfTheExample()
    {
        XsdModelFactory factory = new XsdModelFactory("shop", ExampleHost.model(),
            Arrays.asList(new String[] {"shop", "sales", "crm"}));
        // The namespace pattern holds ${project-name}, which the asserts show replaced by shop.
        List files = files(factory.generate(ExampleHost.arguments("www.example.com/${project-name}")));
        assertEquals(3, files.size());
        assertTrue(file(files, "shop.xsd").contains("targetNamespace=\"http://www.example.com/shop\""));
        String sales = file(files, "sales.xsd");
        assertTrue(sales.contains("targetNamespace=\"http://www.example.com/shop/sales\""));
        // sales refers to a crm class, so it declares the crm prefix and imports crm.xsd; crm
        // refers back to sales' Order.
        assertTrue(sales.contains("xmlns:crm=\"http://www.example.com/shop/crm\""));
        assertTrue(sales.contains("<xs:import namespace=\"http://www.example.com/shop/crm\" schemaLocation=\"crm.xsd\"/>"));
        // Documentation is XML-escaped in the output: & becomes &amp;.
        assertTrue(sales.contains("<xs:documentation>Orders &amp; what they hold.</xs:documentation>"));
        assertTrue(sales.contains("<xs:element name=\"customer\" type=\"crm:Customer\"/>"));
        assertTrue(sales.contains("<xs:element name=\"note\" type=\"xs:string\"/>"));
        assertTrue(file(files, "crm.xsd").contains("type=\"sales:Order\""));
        assertTrue(factory.getErrors().isEmpty());
    }

    @Test
    public void performConvertsNamesAndTrimsTexts()
    {
        ModelPackage p = pkg(_root, "order lines");
        p._documentation = " Orders ";
        p._pmStatus = " open ";
        // The attribute is typed by its own class's name, in the same package, so the type is
        // written without a prefix.
        cls(p, "Line", "next", "Line");
        XsdModelFactory factory = new XsdModelFactory("shop", _root, _ids);
        Map arguments = factory.generate(ExampleHost.arguments("shop"));
        // The space in "order lines" becomes '_' in the file name.
        String xsd = file(files(arguments), "order_lines.xsd");
        // Surrounding spaces are trimmed from both the documentation and pmStatus.
        assertTrue(xsd.contains("<xs:documentation>Orders</xs:documentation>"));
        assertTrue(xsd.contains("type=\"Line\""));
        assertEquals("open", child(factory, 1).getPmStatus());

        // a second generate of the same arguments adds no file
        factory.generate(arguments);
        // Still two files: the default package's and order_lines.xsd.
        assertEquals(2, files(arguments).size());
    }

    @Test
    public void namespaceCollapsesADoubledNamespaceOnlyAtASegmentEnd()
    {
        // A package "shop" inside a root also named "shop", and "shopping", whose name only begins
        // with the base namespace.
        pkg(pkg(_root, "shop"), "orders");
        pkg(_root, "shopping");
        XsdModelFactory factory = new XsdModelFactory("p", _root, _ids);
        factory.generate(ExampleHost.arguments("shop"));
        assertEquals("http://shop", child(factory, 0).t_getNamespace());
        assertEquals("http://shop", child(factory, 1).t_getNamespace());
        assertEquals("http://shop/orders",
            ((XsdPackage) child(factory, 1).packageIterator().next()).t_getNamespace());
        // "shopping" does not match a whole segment, so nothing collapses.
        assertEquals("http://shop/shopping", child(factory, 2).t_getNamespace());
        // The same tree with the base given as ${project-name}; once that is expanded to shop, the
        // nested result is the same.
        factory = new XsdModelFactory("shop", _root, _ids);
        factory.generate(ExampleHost.arguments("${project-name}"));
        assertEquals("http://shop/orders",
            ((XsdPackage) child(factory, 1).packageIterator().next()).t_getNamespace());
    }

    @Test
    public void typesWithoutNamespaceAreReportedAndGenerationGoesOn()
    {
        // Money is neither built-in nor a class, so it has no namespace; xs:date already carries
        // its prefix.
        ModelClass order = cls(pkg(_root, "sales"), "Order", "total", "Money");
        order._attributes.put("due", "xs:date");
        XsdModelFactory factory = new XsdModelFactory("shop", _root, _ids);
        String xsd = file(files(factory.generate(ExampleHost.arguments("shop"))), "sales.xsd");
        assertTrue(xsd.contains("<xs:element name=\"total\" type=\"Money\"/>"));
        assertTrue(xsd.contains("<xs:element name=\"due\" type=\"xs:date\"/>"));
        // Only Money is reported, as the type and its Class.attribute, and the schema is still
        // written.
        assertEquals(Arrays.asList(new String[] {"Cannot retrieve namespace of \"Money\" in Order.total"}),
            factory.getErrors());
    }

    @Test
    public void duplicatedNameGivesTheStoredFileName()
    {
        pkg(_root, "sales");
        pkg(_root, "crm");
        XsdModelFactory factory = new XsdModelFactory("shop", _root, _ids);
        Map arguments = ExampleHost.arguments("shop");
        Map duplicated = new HashMap();
        // Stored names are keyed by the package's model name; "x.y.sales" ends with the original
        // name, while "other" does not contain "crm".
        duplicated.put("sales", "x.y.sales");
        duplicated.put("crm", "other");
        ((Map) arguments.get("property")).put("duplicatedName", duplicated);
        List files = files(factory.generate(arguments));
        assertNotNull(file(files, "x.y.sales.xsd"));
        assertNotNull(file(files, "other.xsd"));
        // the name is cut back to the original one where the stored name holds it
        assertEquals("sales", child(factory, 1).t_getName());
        // The stored name holds no "crm", so it is used whole.
        assertEquals("other", child(factory, 2).t_getName());
    }

    @Test
    public void fileGoesToTheParentsFolderOrTheLastOfAList()
    {
        pkg(pkg(_root, "a"), "inA");
        pkg(pkg(_root, "b"), "inB");
        XsdModelFactory factory = new XsdModelFactory("shop", _root, _ids);
        Map arguments = ExampleHost.arguments("shop");
        GeneratedFolder folderA = new GeneratedFolder("a");
        GeneratedFolder first = new GeneratedFolder("first");
        GeneratedFolder last = new GeneratedFolder("last");
        // An argument keyed by a package object chooses the folder for that package's child files.
        arguments.put(child(factory, 1), folderA);
        arguments.put(child(factory, 2), Arrays.asList(new Object[] {first, last}));
        factory.generate(arguments);
        // A nested package's file is named by the dotted path of its packages.
        assertNotNull(file(folderA.getFiles(), "a.inA.xsd"));
        // With a list of folders, only the last one receives the file.
        assertNotNull(file(last.getFiles(), "b.inB.xsd"));
        assertEquals(0, first.getFiles().size());
        // shop.xsd, a.xsd and b.xsd go to the result, and the two child files go to the folders.
        assertEquals(3, files(arguments).size());
    }

    @Test
    public void packageWithoutIdWritesNothingNorItsChildren()
    {
        pkg(pkg(_root, "sales"), "orders");
        // sales loses its id, so neither sales nor orders is written, even though orders keeps its
        // own id.
        _ids.remove("sales");
        List files = files(new XsdModelFactory("shop", _root, _ids).generate(ExampleHost.arguments("shop")));
        assertEquals(1, files.size());
        assertNotNull(file(files, "shop.xsd"));
    }

    @Test
    public void errorsAreReportedAndCancelStops()
    {
        pkg(_root, "sales");
        XsdModelFactory factory = new XsdModelFactory("shop", _root, _ids);
        Map arguments = ExampleHost.arguments("shop");
        // Without "property", the run writes no file and the asserts show two errors instead of an
        // exception.
        arguments.remove("property");
        factory.generate(arguments);
        assertEquals(0, files(arguments).size());
        assertEquals(2, factory.getErrors().size());
        // The second error names the package whose generation failed, followed by further text.
        assertTrue(((String) factory.getErrors().get(1)).startsWith("Error occurred while generating sales: "));

        factory = new XsdModelFactory("shop", _root, _ids);
        // After cancel, a CancellationException leaves generate instead of being reported, and no
        // file is written.
        factory.cancel();
        try
        {
            factory.generate(arguments = ExampleHost.arguments("shop"));
            fail();
        }
        catch (CancellationException e)
        {
            assertEquals(0, files(arguments).size());
        }
    }

    @Test
    public void prefixesStayMirroredAndAClashGetsANumber()
    {
        ModelPackage c = pkg(_root, "c");
        // Two packages named orders, under a and under b, supply User's two attribute types.
        ModelClass user = cls(c, "User", "x", cls(pkg(pkg(_root, "a"), "orders"), "X", "v", "int"));
        user._attributes.put("y", cls(pkg(pkg(_root, "b"), "orders"), "Y", "v", "int"));
        XsdModelFactory factory = new XsdModelFactory("shop", _root, _ids);
        String xsd = file(files(factory.generate(ExampleHost.arguments("ns"))), "c.xsd");
        assertTrue(xsd.contains("xmlns:orders=\"http://ns/a/orders\""));
        // The second prefix with the same name gets 2 appended.
        assertTrue(xsd.contains("xmlns:orders2=\"http://ns/b/orders\""));

        XsdPackage xp = child(factory, 1);
        // addPrefix refuses a prefix that is already mapped and returns false.
        assertFalse(xp.addPrefix("orders", "a.orders"));
        assertTrue(xp.removePrefix("orders"));
        assertNull(xp.getNamespace("orders"));
        // Removing the prefix clears the mapping in both directions, while b.orders keeps orders2.
        assertNull(xp.getPrefix("a.orders"));
        assertEquals("orders2", xp.getPrefix("b.orders"));
        // A second removal finds nothing and returns false.
        assertFalse(xp.removePrefix("orders"));
    }
}
