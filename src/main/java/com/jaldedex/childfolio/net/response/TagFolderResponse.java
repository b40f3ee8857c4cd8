package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.List;

/**
 * A class's tag folders, or (after an edit) the tag.
 */
public class TagFolderResponse extends CFBaseResponse {
    public List<TagFolder> tagFolder;
    public Tag tag;
}
