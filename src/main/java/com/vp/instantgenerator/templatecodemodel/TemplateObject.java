/*
 * Base storage for the factory, parent, id, name and documentation that every template object
 * shares. The default perform and generate only record the object in the factory's sets and return
 * the argument map they got. An override can therefore check hasPerformed or hasGenerated first
 * and then call super to mark itself. The parent is usually null at construction and is set by the
 * container that adds the object.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.Map;

/**
 * The shared base of the template model's objects.
 */
public abstract class TemplateObject
    implements ITemplateObject
{
    private TemplateModelFactory _factory;
    private ITemplateObject _parent;
    private String _id;
    private String _name;
    private String _documentation;

    protected TemplateObject(TemplateModelFactory factory, ITemplateObject parent, String id,
        String name, String documentation)
    {
        _factory = factory;
        _parent = parent;
        _id = id;
        _name = name;
        _documentation = documentation;
    }

    public TemplateModelFactory getFactory()
    {
        return _factory;
    }

    public ModelConverter getModelConverter()
    {
        return _factory.getModelConverter();
    }

    public ITemplateObject getParent()
    {
        return _parent;
    }

    public void setParent(ITemplateObject parent)
    {
        _parent = parent;
    }

    public String getId()
    {
        return _id;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getDocumentation()
    {
        return _documentation;
    }

    public void setDocumentation(String documentation)
    {
        _documentation = documentation;
    }

    /**
     * Returns the caller's map unchanged, so the same map travels through the whole run.
     */
    public Map generate(Map arguments)
    {
        _factory.setGenerated(this);
        return arguments;
    }

    public Map perform(Map arguments)
    {
        _factory.setPerformed(this);
        return arguments;
    }
}
