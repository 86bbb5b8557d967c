/*
 * Turns the host's package tree into XsdPackage and XsdClass objects in two passes. The first pass
 * builds packages and classes recursively, records exported ids, and indexes every class by its
 * model object and by its name. The second pass gives each class its attributes: a type becomes
 * the built class when the model value is a class object, and a named data type otherwise.
 * generate then performs every root package before generating any, so every package and class has
 * its converted name before any file is written.
 */
package com.vp.instantgenerator.xsd;

import com.vp.instantgenerator.templatecodemodel.ITemplateClass_TemplateDataType;
import com.vp.instantgenerator.templatecodemodel.TemplateAttribute;
import com.vp.instantgenerator.templatecodemodel.TemplateDataType;
import com.vp.instantgenerator.templatecodemodel.TemplateModelFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import v.ModelClass;
import v.ModelPackage;

/**
 * Builds the XSD template model from the host's model and generates one .xsd file per package.
 * The root's classes go into the default package; the root's packages are the top-level ones.
 */
public class XsdModelFactory
    extends TemplateModelFactory
{
    /**
     * Handed to every XsdPackage built, through p_setProjectName.
     */
    private String _projectName;
    /**
     * Only objects whose model id is in this collection get an id in the factory; the tests show
     * that a package without one writes no file.
     */
    private Collection _exportIds;
    private XsdPackage _defaultPackage;
    // the default package first, then the top-level packages
    private List _rootPackages = new ArrayList();
    // model class -> its XsdClass, in the order they are built
    private Map _modelClasses = new LinkedHashMap();
    // class name -> its XsdClass
    private Map _classNames = new HashMap();

    public XsdModelFactory(String projectName, ModelPackage root, Collection exportIds)
    {
        _projectName = projectName;
        _exportIds = exportIds;
        // The root is built without sub-packages. Its children are added below as separate root
        // packages instead of being nested under the default package.
        _defaultPackage = p_buildPackage(root, false);
        _rootPackages.add(_defaultPackage);
        for (
            Iterator it = root._packages.iterator();
            it.hasNext();
        )
        {
            // Each top-level package is built together with its whole subtree.
            _rootPackages.add(p_buildPackage((ModelPackage) it.next(), true));
        }

        // attributes last, so that a class-typed one finds its class wherever it is
        for (
            Iterator it = _modelClasses.entrySet().iterator();
            it.hasNext();
        )
        {
            Map.Entry entry = (Map.Entry) it.next();
            XsdClass xc = (XsdClass) entry.getValue();
            for (
                Iterator at = ((ModelClass) entry.getKey())._attributes.entrySet().iterator();
                at.hasNext();
            )
            {
                Map.Entry attribute = (Map.Entry) at.next();
                // Lookup by model object: a ModelClass value maps to its XsdClass, while a String
                // finds nothing and becomes a data type below. A String that names a class is
                // turned back into that class later, by XsdUtilities.resolveTextType through the
                // class-name index.
                Object type = _modelClasses.get(attribute.getValue());
                if (type == null)
                    type = new TemplateDataType(this, (String) attribute.getValue());
                xc.addAttribute(new TemplateAttribute(this, (String) attribute.getKey(),
                    (ITemplateClass_TemplateDataType) type));
            }
        }
    }

    protected XsdPackage p_buildPackage(ModelPackage model, boolean withPackages)
    {
        XsdPackage xp = new XsdPackage(this, model);
        xp.p_setProjectName(_projectName);
        // Exported or not, the package is still built and kept in the tree; only the factory's id
        // entry depends on this check.
        if (_exportIds.contains(model._id))
            setId(xp, model._id);
        for (
            Iterator it = model._classes.iterator();
            it.hasNext();
        )
        {
            ModelClass mc = (ModelClass) it.next();
            XsdClass xc = new XsdClass(this, mc);
            xp.addClass(xc);
            if (_exportIds.contains(mc._id))
                setId(xc, mc._id);
            // Filled in build order, which is the order the attribute pass visits classes.
            _modelClasses.put(mc, xc);
            // A later class with the same name replaces the earlier entry, so lookup by name finds
            // the last one built.
            _classNames.put(mc._name, xc);
        }
        // withPackages sits in the loop test, so for the root the loop ends at once without taking
        // any element.
        for (
            Iterator it = model._packages.iterator();
            withPackages && it.hasNext();
        )
        {
            xp.addPackage(p_buildPackage((ModelPackage) it.next(), true));
        }
        return xp;
    }

    public XsdPackage getDefaultPackage()
    {
        return _defaultPackage;
    }

    public List getRootPackages()
    {
        return _rootPackages;
    }

    public XsdClass getClassByName(String name)
    {
        return (XsdClass) _classNames.get(name);
    }

    /**
     * Performs every root package, then generates every root package.
     */
    public Map generate(Map arguments)
    {
        // Every root package is performed before any is generated, so a package that refers to
        // another package's class sees that class already converted.
        for (
            Iterator it = _rootPackages.iterator();
            it.hasNext();
        )
        {
            ((XsdPackage) it.next()).perform(arguments);
        }
        for (
            Iterator it = _rootPackages.iterator();
            it.hasNext();
        )
        {
            ((XsdPackage) it.next()).generate(arguments);
        }
        // Returns the same map; the test reads the generated files from its "result" entry.
        return arguments;
    }
}
