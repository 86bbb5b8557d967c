/*
 * Class of the XSD template model. perform runs its work once per factory: it checks for
 * cancellation, returns early if the class is already performed, marks itself through super and
 * then replaces its name with the converted one. Templates read the owning package's full name
 * from this class. They also read the classes of other packages that its attributes refer to.
 */
package com.vp.instantgenerator.xsd;

import com.vp.instantgenerator.templatecodemodel.ITemplateClass_TemplateDataType;
import com.vp.instantgenerator.templatecodemodel.TemplateAttribute;
import com.vp.instantgenerator.templatecodemodel.TemplateClass;
import com.vp.instantgenerator.templatecodemodel.TemplateModelFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import v.Maps;
import v.ModelClass;

public class XsdClass
    extends TemplateClass
{
    public XsdClass(TemplateModelFactory factory, ModelClass classModel)
    {
        super(factory, classModel);
    }

    // @override
    public Map perform(Map arguments)
    {
        getFactory().checkCanceled();
        // A repeat call returns here, so the name is converted only once per factory.
        if (getFactory().hasPerformed(this)) return arguments;
        super.perform(arguments);

        // The arguments' "property" entry goes to the converter; ModelConverter as shown does not
        // read it.
        this.setName(getModelConverter().convertName(this, getName(),
            (Map) arguments.get("property")));
        return arguments;
    }

    public String t_getFullPackage()
    {
        // Casts the parent to XsdPackage, which holds for classes that XsdModelFactory added to
        // packages.
        return ((XsdPackage) getParent()).t_getFullPackage();
    }

    /**
     * The classes of other packages that the attributes' types resolve to, each once, in order of
     * first appearance.
     */
    public TemplateClass[] t_getImportClasses()
    {
        List classList = Maps.newList();
        for (
            Iterator it = this.attributeIterator();
            it.hasNext();
        )
        {
            ITemplateClass_TemplateDataType type = XsdUtilities.resolveTextType(
                ((TemplateAttribute) it.next()).getType());
            // Plain data types and classes of this class's own package are left out. Maps.add
            // drops repeats, so two attributes typed by the same foreign class give one entry.
            if (type instanceof XsdClass && type.getParent() != getParent())
                classList = Maps.add(classList, type).list();
        }
        // An empty list still gives an empty TemplateClass[], never null.
        return (TemplateClass[]) Maps.toArray(classList, TemplateClass.class);
    }
}
