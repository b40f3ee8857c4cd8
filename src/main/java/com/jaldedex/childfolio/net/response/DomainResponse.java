/*
 * An answer carrying a framework's domains, with their sub-domains and skills, in domain.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.domain.Domain;

import java.util.List;

public class DomainResponse extends CFBaseResponse {
    public List<Domain> domain;
}
