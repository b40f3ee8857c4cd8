package standin;

import static standin.StandInServer.Host.LS;
import static standin.Store.objects;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The studio moment editor: the teacher's classes by provider (school), and a class's framework with its domains, subdomains, skills and rating guides.
 */
final class StudioRoutes {
    /** The same three rating levels for every skill: id, name, sample. */
    private static final String[][] GUIDES = {
            {"rg1", "Beginning", "Needs help to do it"},
            {"rg2", "Developing", "Does it with some help"},
            {"rg3", "Secure", "Does it without help"}};

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(LS, "POST /api/studio/classes", StandInServer.SIGNED_IN, r -> {
            JsonArray providers = new JsonArray();
            Map<String, JsonObject> byProvider = new LinkedHashMap<>();
            for (JsonObject c : store.classesOf(r.user)) {
                JsonObject p = byProvider.get(str(c, "ProviderId"));
                if (p == null) {
                    String school = store.list("customers").stream().filter(x -> x.get("CustomerId").equals(c.get("CustomerId")))
                            .map(x -> str(x, "Name")).findFirst().orElse("");
                    p = Http.obj("ProviderId", str(c, "ProviderId"), "ProviderName", school, "ClassList", new JsonArray());
                    byProvider.put(str(c, "ProviderId"), p);
                    providers.add(p);
                }
                p.getAsJsonArray("ClassList").add(Http.obj("ClassId", str(c, "ClassId"), "ClassName", str(c, "ClassName")));
            }
            JsonArray data = new JsonArray();
            data.add(Http.obj("ProviderList", providers));
            return Http.obj("data", data);
        });
        s.on(LS, "POST /api/studio/framework", StandInServer.SIGNED_IN, r -> {
            JsonObject c = store.classOf(r.user, r.json.getAsJsonObject().get("classid").getAsString());
            if (c == null) return Http.obj("errormsg", "No such class among yours.");
            JsonArray domains = new JsonArray();
            for (JsonObject d : store.list("domains")) {
                if (!str(d, "FrameworkId").equals(str(c, "FrameworkId"))) continue;
                JsonArray subs = new JsonArray();
                for (JsonObject sub : objects(d.getAsJsonArray("childfolio_domains"))) {
                    JsonArray skills = new JsonArray();
                    for (JsonObject k : objects(sub.getAsJsonArray("childfolio_skills"))) {
                        JsonArray guides = new JsonArray();
                        for (String[] g : GUIDES)
                            guides.add(Http.obj("RatingGuideId", g[0], "RatingGuideName", g[1], "SampleDesc", g[1] + ": " + g[2]));
                        skills.add(Http.obj("SkillId", str(k, "SkillId"), "SkillName", str(k, "SkillName"),
                                "SkillShortName", str(k, "SkillShortName"), "guidelist", guides));
                    }
                    subs.add(Http.obj("SubDomainId", str(sub, "DomainId"), "SubDomainName", str(sub, "DomainName"),
                            "SubDomainShortName", str(sub, "DomainShortName"), "skilllist", skills));
                }
                domains.add(Http.obj("DomainId", str(d, "DomainId"), "DomainName", str(d, "DomainName"),
                        "DomainShortName", str(d, "DomainShortName"), "DomainColor", str(d, "DomainColor"), "subdomainlist", subs));
            }
            JsonArray frameworks = new JsonArray();
            frameworks.add(Http.obj("FrameworkId", str(c, "FrameworkId"),
                    "FrameworkName", str(c.getAsJsonObject("childfolio_framework"), "FrameworkName"), "domainlist", domains));
            return Http.obj("data", Http.obj("result1", new JsonObject(), "result2", frameworks, "result5", true));
        });
    }
}
