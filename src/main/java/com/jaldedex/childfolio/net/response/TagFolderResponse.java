package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.List;

public class TagFolderResponse extends CFBaseResponse {
    public List<TagFolder> tagFolder;
}
