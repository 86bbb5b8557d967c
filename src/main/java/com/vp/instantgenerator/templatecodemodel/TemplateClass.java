/*
 * Holds a model class's id, name and documentation together with its attributes. Adding an
 * attribute also makes this class the attribute's parent, so the attribute can walk up to its
 * class and then to the class's package.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import v.ModelClass;

/**
 * A class of the model, with its attributes in order.
 */
public class TemplateClass
    extends TemplateObject
    implements ITemplateClass_TemplateDataType
{
    /**
     * Kept in insertion order; the same attribute can be added twice.
     */
    private List _attributes = new ArrayList();

    public TemplateClass(TemplateModelFactory factory, ModelClass modelClass)
    {
        super(factory, null, modelClass._id, modelClass._name, modelClass._documentation);
    }

    public void addAttribute(TemplateAttribute attribute)
    {
        attribute.setParent(this);
        _attributes.add(attribute);
    }

    public Iterator attributeIterator()
    {
        return _attributes.iterator();
    }
}
