package com.vp.instantgenerator.xsd;

/**
 * Constants of the XSD templates; none is used yet.
 */
public interface IXsdTemplateConstant
{
}
