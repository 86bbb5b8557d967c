/*
 * Turns one model package into one XSD schema file in two passes that both recurse through the
 * package tree. perform runs first: it stores the "property" map, rewrites the name, documentation
 * and pm fields through the model converter, performs tagged values, stereotypes and comments,
 * then assigns a namespace prefix to every package whose classes this package imports, and finally
 * performs sub-packages, classes and template parameters. generate later renders XsdPackage.vm
 * with this package in the Velocity context and files the text as an .xsd into the parent's
 * generated folder or the top-level result. Prefix bookkeeping is held in two mirrored maps, and
 * naming methods such as t_getNamespace read the property map, so t_prepare must have run before
 * them.
 */
package com.vp.instantgenerator.xsd;

import com.vp.instantgenerator.Indenter;
import com.vp.instantgenerator.Stacks;
import com.vp.instantgenerator.templatecodemodel.ITemplateClass_TemplateDataType;
import com.vp.instantgenerator.templatecodemodel.ITemplateObject;
import com.vp.instantgenerator.templatecodemodel.TemplateClass;
import com.vp.instantgenerator.templatecodemodel.TemplateComment;
import com.vp.instantgenerator.templatecodemodel.TemplateModelFactory;
import com.vp.instantgenerator.templatecodemodel.TemplatePackage;
import com.vp.instantgenerator.templatecodemodel.TemplateStereotype;
import com.vp.instantgenerator.templatecodemodel.TemplateTaggedValue;
import com.vp.instantgenerator.templatecodemodel.TemplateTemplateParameter;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

import v.GeneratedFile;
import v.GeneratedFolder;
import v.GeneratedResult;
import v.ListResult;
import v.Maps;
import v.ModelPackage;
import v.PutResult;
import v.Resources;
import v.TemplateEngine;
import v.VelocityTools;

public class XsdPackage
    extends TemplatePackage
    implements IXsdTemplateConstant
{
    /**
     * Property map from the "property" argument, stored by t_prepare; t_getName, t_getFileName and
     * t_getNamespace read its "duplicatedName" and "namespace" entries through t_getProperty.
     */
    private Map _property;

    // for namespace prefix
    private Map _prefixNamespace;
    /**
     * Reverse of _prefixNamespace; despite the name, its keys are dotted full package names from
     * t_getFullPackage, because p_generatePrefix registers prefixes under those. Both maps are
     * reassigned from the helper's returned map, not mutated here.
     */
    private Map _namespacePrefix;

    /**
     * Substituted for "${project-name}" in the configured namespace by t_getNamespace.
     */
    private String _projectName;

    public XsdPackage(TemplateModelFactory factory, ModelPackage packageModel)
    {
        super(factory, packageModel);
    }

    protected boolean addClass(TemplateClass tc)
    {
        return super.addClass(tc);
    }

    /**
     * Writes the reverse entry only when the forward put reports a change, keeping both maps in
     * step; the result is the changed flag of the last put performed, so a forward put that
     * changes nothing yields false.
     */
    protected boolean addPrefix(String prefix, String namespace)
    {
        PutResult pr = Maps.put(_prefixNamespace, prefix, namespace);
        _prefixNamespace = pr.map();
        if (pr.changed())
        {
            pr = Maps.put(_namespacePrefix, namespace, prefix);
            _namespacePrefix = pr.map();
        }
        return pr.changed();
    }

    // @override
    public Map generate(Map arguments)
    {
        // Cancellation is checked before any work, and hasGenerated stops a package reached
        // through several routes from being rendered twice.
        getFactory().checkCanceled();
        if (getFactory().hasGenerated(this)) return arguments;
        super.generate(arguments);

        String templateDir = (String) arguments.get("template-dir");
        GeneratedResult result = (GeneratedResult) arguments.get("result");

        // Packages without an id in the factory return here, which also skips rendering of their
        // sub-packages, classes and template parameters in this call.
        if (!getFactory().hasId(this)) return arguments;

        // generate other in this package
        // generate tagged value
        for (
            Iterator it = this.taggedValueIterator();
            it.hasNext();
        )
        {
            ((TemplateTaggedValue) it.next()).generate(arguments);
        }
        // generate stereotype
        for (
            Iterator it = this.stereotypeIterator();
            it.hasNext();
        )
        {
            ((TemplateStereotype) it.next()).generate(arguments);
        }
        // generate comment
        for (
            Iterator it = this.commentIterator();
            it.hasNext();
        )
        {
            ((TemplateComment) it.next()).generate(arguments);
        }

        // generate self
        // code body generation
        try
        {
            // prepare velocity context
            VelocityContext vc = new VelocityContext();

            // standard tools
            Maps.putAll(vc, VelocityTools.toolMap());

            // general arguments
            vc.put("args", arguments);
            vc.put("package", this);
            // These context entries (args, package, utilities, indenter, stacks, indentation) are
            // what XsdPackage.vm can reference; the template calls back into public methods such
            // as t_getImport and getPrefix.
            vc.put("utilities", new XsdUtilities());
            vc.put("template-dir", templateDir);
            vc.put("indenter", new Indenter());
            vc.put("stacks", new Stacks());
            // Assumes "property" is a Map; a missing or wrong entry throws here and lands in the
            // catch below, so no file is written.
            vc.put("indentation", ((Map) arguments.get("property")).get("indentation"));

            // prepare XML document template
            Template template = TemplateEngine.instance().getTemplate(templateDir +
                "/XsdPackage.vm");

            // merge context and template
            StringWriter content = new StringWriter();
            template.merge(vc, content);

            // get package file
            ITemplateObject parent = this.getParent();
            GeneratedFolder gp = null;
            if (parent != null)
            {
                // The arguments map is also keyed by model objects: the parent's entry is either a
                // GeneratedFolder or a List of them, in which case the last folder is used; an
                // empty list or any other value sends the file to the result root.
                Object gpObj = arguments.get(parent);
                if (gpObj instanceof List)
                {
                    List folders = (List) gpObj;
                    if (folders.isEmpty())
                        gpObj = null;
                    else
                        gpObj = folders.get(folders.size() - 1);
                }
                if (gpObj instanceof GeneratedFolder)
                    gp = (GeneratedFolder) gpObj;
            }

            // const file name
            GeneratedFile file = new GeneratedFile(t_getFileName() + ".xsd",
                                                   content.getBuffer());
            if (gp != null)
                gp.addFile(file);
            else
                result.addFile(file);
        }
        catch (Throwable e)
        {
            // Any failure while rendering or filing is reported as a significant error and
            // swallowed, so children below are still generated.
            this.getFactory().notifySignificantErrorOccurred(
                Resources.instance().localize("Error occurred while generating {0}: {1}", new String[]
            {
                this.getName(),
                Maps.nonNullText(e.getMessage())
            }), this, e);
        }

        // generate package
        for (
            Iterator it = this.packageIterator();
            it.hasNext();
        )
        {
            ((TemplatePackage) it.next()).generate(arguments);
        }
        // generate class
        for (
            Iterator it = this.classIterator();
            it.hasNext();
        )
        {
            ((TemplateClass) it.next()).generate(arguments);
        }
        // generate template parameter
        for (
            Iterator it = this.templateParameterIterator();
            it.hasNext();
        )
        {
            ((TemplateTemplateParameter) it.next()).generate(arguments);
        }

        return arguments;
    }

    /**
     * Looks up the key stored by addPrefix for this prefix; used by p_generatePrefix to test
     * whether a candidate prefix is already taken.
     */
    public String getNamespace(String prefix)
    {
        return (String) Maps.get(_prefixNamespace, prefix);
    }

    public String getPrefix(String location, ITemplateClass_TemplateDataType type)
    {
        return getPrefix(location, type, null);
    }

    /**
     * Resolution order: with no type, a built-in type name gives "xs" and anything else ""; an
     * XsdClass gives the prefix registered for its package, or "" if none; other types give "xs"
     * when built-in, "" when already qualified such as "tns:Foo", and otherwise an error is
     * reported and "" returned.
     */
    public String getPrefix(String location, ITemplateClass_TemplateDataType type, String typeName)
    {
        if (type == null)
        {
            if (XsdUtilities.isBuildinDatatype(typeName))
            {
                return "xs";
            }
            return "";
        }

        // Text types are resolved first so the XsdClass test and name checks see the underlying
        // type.
        type = XsdUtilities.resolveTextType(type);
        if (type instanceof XsdClass)
        {
            String prefix = getPrefix(((XsdClass) type).t_getFullPackage());
            if (Maps.isBlank(prefix))
                return "";
            else
                return prefix;
        }
        else // not generated from file, example, in the buildin list
        {
            String name = type.getName();
            if (XsdUtilities.isBuildinDatatype(name))
            {
                return "xs";
            }
            // indexOf > 0 means a name beginning with a colon is not treated as qualified and
            // falls through to the error report.
            if (name != null && name.indexOf(":") > 0)
            {
                return "";
            }
        }

        // The Throwable is never thrown; it only carries the localized message, with the optional
        // location appended, to the factory's non-significant error channel.
        Throwable t;
        if (location != null)
        {
            t = new Throwable(Resources.instance().localize("Cannot retrieve namespace of") + " \"" + type.getName() + "\" " + location);
        }
        else
        {
            t = new Throwable(Resources.instance().localize("Cannot retrieve namespace of") + " \"" + type.getName() + "\"");
        }
        getFactory().notifyErrorOccurred(Maps.nonNullText(t.getMessage()), type, t);
        return "";
    }

    /**
     * Key is a dotted full package name, for example "com.shop.order", not a namespace URI.
     */
    public String getPrefix(String namespace)
    {
        return (String) Maps.get(_namespacePrefix, namespace);
    }

    public String getProjectName()
    {
        return _projectName;
    }

    public boolean isExport(ITemplateObject item)
    {
        // Export is decided by the item's own factory having an id for it, the same test generate
        // uses at its start.
        return item.getFactory().hasId(item);
    }

    /**
     * For each imported XsdClass, performs the class and every ancestor so names and properties
     * are final, then registers a prefix for its package if it has none. The prefix is the last
     * segment of the package's namespace after the final '/' or '.', passed through firstLower,
     * with a counter suffix on clashes: base "billing" taken gives "billing2", then "billing3",
     * because counter starts at 1 and is pre-incremented.
     */
    protected void p_generatePrefix(Map arguments)
    {
        TemplateClass[] tcs = t_getImportClasses();
        for (int i = 0; i < tcs.length; i++)
        {
            if (tcs[i] instanceof XsdClass)
            {
                XsdClass xc = (XsdClass) tcs[i];
                xc.perform(arguments);
                for (
                    ITemplateObject parent = xc.getParent();
                    parent != null;
                    parent = parent.getParent()
                )
                {
                    parent.perform(arguments);
                }
                if (Maps.isBlank(getPrefix(xc.t_getFullPackage()))) // no namespace exists
                {
                    String prefix = "ns";
                    // Assumes the class's parent is an XsdPackage; t_prepare is called on it first
                    // because t_getNamespace reads the property map directly.
                    XsdPackage xp = (XsdPackage) xc.getParent();
                    xp.t_prepare(t_getProperty());
                    String ns = xp.t_getNamespace();
                    int lastSeparator = Math.max(ns.lastIndexOf('/'), ns.lastIndexOf('.'));
                    // Falls back to "ns" when the separator is the last character; for example a
                    // namespace built from an empty path is just the scheme text ending in '/', so
                    // the candidate is "ns".
                    if (lastSeparator >= 0 && (lastSeparator + 1) < ns.length())
                        prefix = ns.substring(lastSeparator + 1);
                    String basePrefix = XsdUtilities.firstLower(prefix);
                    int counter = 1;
                    prefix = basePrefix;
                    while (!Maps.isBlank(getNamespace(prefix)))
                    {
                        prefix = basePrefix + (++counter);
                    }
                    addPrefix(prefix, xc.t_getFullPackage());
                }
            }
        }
    }

    protected void p_setProjectName(String projectName)
    {
        _projectName = projectName;
    }

    // @override
    public Map perform(Map arguments)
    {
        getFactory().checkCanceled();
        // hasPerformed makes perform run once per package even though p_generatePrefix performs
        // ancestors of imported classes.
        if (getFactory().hasPerformed(this)) return arguments;
        super.perform(arguments);

        Map prop = (Map) arguments.get("property");
        // Stores the property map before any conversion so t_getName and t_getNamespace work for
        // code reached from here.
        t_prepare(prop);

        try // prevent wrong value
        {
            // Each conversion sits in its own try so a converter failure keeps the old value,
            // reports a significant error and lets the remaining conversions, lines below
            // included, still run.
            this.setName(getModelConverter().convertName(this, getName(), prop));
        }
        catch (Throwable e)
        {
            this.getFactory().notifySignificantErrorOccurred(
                Resources.instance().localize("Error occurred while revising name of") + " \"" +
                this.getName() + "\"", this, e);
        }

        try // prevent wrong value
        {
            this.setDocumentation(getModelConverter().convertDocumentation(this,
                getDocumentation(), prop));
        }
        catch (Throwable e)
        {
            this.getFactory().notifySignificantErrorOccurred(
                Resources.instance().localize("Error occurred while revising documentation of") + " \"" +
                this.getName() + "\"", this, e);
        }

        try { this.setPmIteration(getModelConverter().convertPmIteration(this, getPmIteration(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm iteration of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmPhase(getModelConverter().convertPmPhase(this, getPmPhase(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm phase of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmDiscipline(getModelConverter().convertPmDiscipline(this, getPmDiscipline(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm discipline of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmVersion(getModelConverter().convertPmVersion(this, getPmVersion(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm version of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmPriority(getModelConverter().convertPmPriority(this, getPmPriority(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm priority of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmStatus(getModelConverter().convertPmStatus(this, getPmStatus(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm status of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmDifficulty(getModelConverter().convertPmDifficulty(this, getPmDifficulty(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm difficulty of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmAuthor(getModelConverter().convertPmAuthor(this, getPmAuthor(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm author of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmCreateDateTime(getModelConverter().convertPmCreateDateTime(this, getPmCreateDateTime(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm create date time of") + " \"" + getName() + "\"", this, e); }
        try { this.setPmLastModified(getModelConverter().convertPmLastModified(this, getPmLastModified(), prop)); } catch (Throwable e) { getFactory().notifySignificantErrorOccurred(Resources.instance().localize("Error occurred while revising pm last modified of") + " \"" + getName() + "\"", this, e); }

        // forward to other in this package

        // perform tagged value
        for (
            Iterator it = this.taggedValueIterator();
            it.hasNext();
        )
        {
            ((TemplateTaggedValue) it.next()).perform(arguments);
        }
        // perform stereotype
        for (
            Iterator it = this.stereotypeIterator();
            it.hasNext();
        )
        {
            ((TemplateStereotype) it.next()).perform(arguments);
        }
        // perform comment
        for (
            Iterator it = this.commentIterator();
            it.hasNext();
        )
        {
            ((TemplateComment) it.next()).perform(arguments);
        }

        // Stores prop again just before p_generatePrefix, which reads it through t_getProperty and
        // hands it to parent packages.
        t_prepare(prop);

        // export namespace information
        p_generatePrefix(arguments);
        // end export namespace information

        // perform package to all package in this package
        for (
            Iterator it = this.packageIterator();
            it.hasNext();
        )
        {
            ((TemplatePackage) it.next()).perform(arguments);
        }
        // perform package to all class in this package
        for (
            Iterator it = this.classIterator();
            it.hasNext();
        )
        {
            ((TemplateClass) it.next()).perform(arguments);
        }
        // perform package to all template parameter in this package
        for (
            Iterator it = this.templateParameterIterator();
            it.hasNext();
        )
        {
            ((TemplateTemplateParameter) it.next()).perform(arguments);
        }

        return arguments;
    }

    /**
     * The namespace is read before removal because it is the key of the reverse entry; the reverse
     * map is touched only if the forward removal changed something.
     */
    protected boolean removePrefix(String prefix)
    {
        String namespace = (String) Maps.get(_prefixNamespace, prefix);
        PutResult pr = Maps.remove(_prefixNamespace, prefix);
        _prefixNamespace = pr.map();
        if (pr.changed())
        {
            pr = Maps.remove(_namespacePrefix, namespace);
            _namespacePrefix = pr.map();
        }
        return pr.changed();
    }

    /**
     * A "duplicatedName" entry keyed by this package's id overrides the file name; otherwise the
     * dotted full package is used, with ".xsd" added by generate.
     */
    public String t_getFileName()
    {
        Map dupMap = (Map) Maps.get(t_getProperty(), "duplicatedName");
        if (Maps.containsKey(dupMap, getId()))
            return (String) Maps.get(dupMap, getId());
        return t_getFullPackage();
    }

    public String t_getFilePath()
    {
        return t_getFullPackage();
    }

    /**
     * Appends a numbered suffix, for example "com.shop__2" for num 2; t_getFilePathForSetDuplicate
     * returns the same string.
     */
    public String t_getFilePathForCheckDuplicate(int num)
    {
        return t_getFullPackage() + "__" + num;
    }

    public String t_getFilePathForSetDuplicate(int num)
    {
        return t_getFilePathForCheckDuplicate(num);
    }

    /**
     * Pushes ancestors from nearest to outermost, then pops them so the outermost comes first:
     * parents "com" then "shop" above "order" give "com.shop.order". Each segment uses t_getName,
     * so duplicate renames apply, and every ancestor must be an XsdPackage.
     */
    public String t_getFullPackage()
    {
        Stack stack = Maps.newStack();

        XsdPackage owningPkg = (XsdPackage) this.getParent();
        while (owningPkg != null)
        {
            stack = Maps.push(stack, owningPkg).stack();
            owningPkg = (XsdPackage) owningPkg.getParent();
        }
        String full = "";
        while (!stack.isEmpty())
        {
            XsdPackage xp = (XsdPackage) stack.pop();
            if (full.length() != 0)
                full += '.';
            full += xp.t_getName();
        }

        if (full.length() != 0)
            full += '.';
        return full + t_getName();
    }

    /**
     * Emits one xs:import per distinct package among the imported classes, in first-seen order,
     * each on a new line with the given indentation; schemaLocation is the full package plus
     * ".xsd".
     */
    public String t_getImport(String indentation)
    {
        List historyList = Maps.newList();
        TemplateClass[] tcs = t_getImportClasses();

        String text = "";
        for (int i = 0; i < tcs.length; i++)
        {
            XsdClass xc = (XsdClass) tcs[i];
            // The add result reports whether the package was new, which is what filters out
            // repeats.
            ListResult lr = Maps.add(historyList, xc.t_getFullPackage());
            historyList = lr.list();
            if (lr.added())
            {
                XsdPackage xp = (XsdPackage) xc.getParent();
                String namespace = xp.t_getNamespace();
                text += Maps.lineSeparator() + indentation +
                    "<xs:import namespace=\"" + namespace + "\" schemaLocation=\"" +
                    xc.t_getFullPackage() + ".xsd\"/>";
            }
        }
        return text;
    }

    /**
     * Collects the import classes of every class here, dropping repeats by equals and keeping
     * first-seen order; each class is cast to XsdClass.
     */
    public TemplateClass[] t_getImportClasses()
    {
        List classList = Maps.newList();
        for (
            Iterator it = this.classIterator();
            it.hasNext();
        )
        {
            XsdClass xc = (XsdClass) it.next();
            TemplateClass[] classes = xc.t_getImportClasses();
            for (int i = 0; i < classes.length; i++)
            {
                if (!classList.contains(classes[i]))
                    classList = Maps.add(classList, classes[i]).list();
            }
        }
        return (TemplateClass[]) Maps.toArray(classList, TemplateClass.class);
    }

    /**
     * With a non-blank "duplicatedName" entry for this id, the value is cut to start at the last
     * occurrence of the original name: "a.b.Order" with original "Order" becomes "Order". If the
     * original is not found or is empty, the value is kept whole; a blank value replaces the name
     * as is.
     */
    public String t_getName()
    {
        String name = this.getName();
        Map map = t_getProperty();
        Map dupMap = (Map) Maps.get(map, "duplicatedName");
        if (Maps.containsKey(dupMap, getId()))
        {
            String fullName = (String) Maps.get(dupMap, getId());
            if (!Maps.isBlank(fullName))
            {
                String cleanName = XsdUtilities.getOriginalName(this, map);
                int index = fullName.lastIndexOf(cleanName);
                if (index >= 0 && index < fullName.length())
                    fullName = fullName.substring(index);
            }
            name = fullName;
        }
        return name;
    }

    /**
     * Builds the namespace from the configured "namespace" with the project name substituted,
     * followed by each package name from the outermost ancestor down, joined by '/'.
     */
    public String t_getNamespace()
    {
        Map prop = t_getProperty();

        final String namespace = (String) prop.get("namespace");
        final String SLASH = "/";
        final String projectName = getProjectName();
        final String ns = Maps.replace(namespace, "${project-name}", projectName);
        // doubledNs is the namespace (with "${project-name}" replaced) written twice, e.g. "a"
        // gives "a/a". It is used below to spot a package path that repeats the namespace.
        final String doubledNs = ns + SLASH + ns;

        Stack pkgStack = Maps.newStack();

        XsdPackage xp;
        // When this is the factory's default package, no package segments are added and the result
        // is only the configured namespace.
        if (((XsdModelFactory) getFactory()).getDefaultPackage() == this)
            xp = null;
        else
            xp = this;
        while (xp != null)
        {
            pkgStack = Maps.push(pkgStack, xp).stack();
            xp = (XsdPackage) xp.getParent();
        }

        // namespace followed by the package path
        String pkgFull = ns;
        // With a blank namespace the first segment gets no leading '/'.
        boolean firstPackage = Maps.isBlank(ns);
        while (!pkgStack.isEmpty())
        {
            XsdPackage pkg = (XsdPackage) pkgStack.pop();
            if (!firstPackage)
                pkgFull += SLASH;
            pkgFull += pkg.t_getName();
            firstPackage = false;
        }

        // final check for namespace match
        String dottedPath = Maps.replace(pkgFull, SLASH, ".");
        String dottedDoubledNs = Maps.replace(doubledNs, SLASH, ".");
        // Collapses a path that begins with the namespace twice. For ns "shop", "shop/shop/orders"
        // becomes "shop/orders" and "shop/shop" becomes "shop". Comparing dotted forms with a
        // trailing '.' requires whole segments, so "shop/shopping" is left alone; length > 1 skips
        // an empty namespace.
        if (doubledNs.length() > 1 && (dottedPath + ".").startsWith(dottedDoubledNs + ".") && pkgFull.length() >= doubledNs.length())
        {
            if (pkgFull.length() == doubledNs.length())
            {
                // full path, everything match namespace
                // replace with namespace
                pkgFull = ns;
            }
            else
            {
                // partial path, partially match namespace
                pkgFull = ns + pkgFull.substring(doubledNs.length());
            }
        }

        // The path is returned with the http scheme prefix added.
        return "http://" + pkgFull;
    }

    // each entry is prepended with a space
    public String t_getNamespaceImport(String indentation)
    {
        // Declares one xmlns entry per distinct imported package, using prefixes registered by
        // p_generatePrefix, so it relies on perform having run for this package.
        List historyList = Maps.newList();
        TemplateClass[] tcs = t_getImportClasses();

        String text = "";
        for (int i = 0; i < tcs.length; i++)
        {
            XsdClass xc = (XsdClass) tcs[i];
            ListResult lr = Maps.add(historyList, xc.t_getFullPackage());
            historyList = lr.list();
            if (lr.added())
            {
                XsdPackage xp = (XsdPackage) xc.getParent();
                String namespace = xp.t_getNamespace();
                String prefix = getPrefix(xc.t_getFullPackage());
                text += " " + Maps.lineSeparator()
                    + indentation + "xmlns:" + prefix + "=\"" + namespace + "\"";
            }
        }
        return text;
    }

    /**
     * Returns whatever t_prepare last stored, so it stays null until then.
     */
    public Map t_getProperty()
    {
        return _property;
    }

    /**
     * Keeps the caller's map reference; the same map is also shared with parent packages of
     * imported classes in p_generatePrefix.
     */
    public void t_prepare(Map prop)
    {
        _property = prop;
    }
}
