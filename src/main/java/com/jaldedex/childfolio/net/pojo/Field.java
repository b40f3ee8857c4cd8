package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

/**
 * One custom field: FieldId names the field, DataValue holds its value.
 */
public class Field implements Serializable {
    public int FieldId;
    public String DataValue;
}
