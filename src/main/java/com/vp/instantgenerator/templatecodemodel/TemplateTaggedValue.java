package com.vp.instantgenerator.templatecodemodel;

/**
 * A package's tagged value: a parent, a name and its value.
 */
public class TemplateTaggedValue
    extends TemplateObject
{
    private String _value;

    public TemplateTaggedValue(TemplateModelFactory factory, ITemplateObject parent, String name,
        String value)
    {
        super(factory, parent, null, name, null);
        // Only the value is held here; the tag is the name.
        _value = value;
    }

    public String getValue()
    {
        return _value;
    }
}
