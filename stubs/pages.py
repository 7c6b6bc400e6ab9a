"""The stand-in's pages for the app's drawer screens (About Us to Contact Us, Smart Idea Box, Book
Water Tanker): GET pages/<name>?ulbid=<id> gives plain HTML made from that ULB's entry under "pages"
in the data file. The Smart Idea Box and Book Water Tanker pages hold a form that posts back to the
same address; the post is checked, kept in memory with that ULB's data and shown on the page. An
unknown ULB or page gets a 404 page. server.py adds the routes with register(route).
"""
import datetime
from html import escape

STYLE = ("body{font-family:sans-serif;margin:12px}table{border-collapse:collapse;width:100%}"
         "td,th{border:1px solid #ccc;padding:4px;text-align:left}.msg{color:#1565c0}.err{color:#c62828}")


def register(route):
    route("GET", "pages/*")(show)
    route("POST", "pages/*")(post)


def html_page(title, ulbname, body, status=200):
    return status, (f'<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" '
                    f'content="width=device-width, initial-scale=1"><title>{escape(title)}</title>'
                    f'<style>{STYLE}</style></head><body><h3>{escape(title)}</h3>'
                    f'{f"<p>{escape(ulbname)}</p>" if ulbname else ""}{body}</body></html>')


def not_found():
    return html_page("Not found", "", "<p>There is no such page for this municipality.</p>", 404)


def table(headers, rows):
    if not rows:
        return "<p>Nothing listed yet.</p>"
    head = "".join(f"<th>{escape(h)}</th>" for h in headers)
    body = "".join("<tr>" + "".join(f"<td>{escape(str(c) or '-')}</td>" for c in row) + "</tr>" for row in rows)
    return f"<table><tr>{head}</tr>{body}</table>"


def items(entries):
    """Dated notices, newest first."""
    entries = sorted(entries, key=lambda e: e["date"], reverse=True)
    return "".join(f'<h4>{escape(e["title"])}</h4><p><i>{escape(e["date"])}</i><br>{escape(e["text"])}</p>'
                   for e in entries) or "<p>Nothing listed yet.</p>"


def about_us(ulb, data):
    site = f'<p>Website: <a href="{escape(ulb["website"])}">{escape(ulb["website"])}</a></p>' if ulb.get("website") else ""
    return f'<p>{escape(data["about"])}</p>{site}'


def service_persons(ulb, data):
    wards = sorted({p["ward"] for p in data["service_persons"]}, key=lambda w: w.zfill(4))
    return "".join(f"<h4>Ward {escape(w)}</h4>" + table(["Name", "Role", "Phone"], [
        (p["name"], p["role"], p["phone"]) for p in data["service_persons"] if p["ward"] == w])
        for w in wards) or "<p>Nothing listed yet.</p>"


def social_connect(ulb, data):
    return "<ul>" + "".join(f'<li><a href="{escape(s["link"])}">{escape(s["name"])}</a></li>'
                            for s in data["social"]) + "</ul>" if data["social"] else "<p>Nothing listed yet.</p>"


def contact_us(ulb, data):
    return "".join(f"<p><b>{label}</b><br>{escape(data[key])}</p>" for label, key in
                   [("Address", "address"), ("Phone", "phone"), ("Email", "email"), ("Office hours", "office_hours")])


def text_field(name, label, params, kind="text"):
    value = escape(params.get(name, ""))
    if kind == "textarea":
        field = f'<textarea name="{name}" rows="4" style="width:100%">{value}</textarea>'
    else:
        field = f'<input type="{kind}" name="{name}" value="{value}" style="width:100%">'
    return f"<p>{label}<br>{field}</p>"


def form(name, ulbid, fields, button):
    return f'<form method="post" action="{name}?ulbid={escape(ulbid)}">{fields}<input type="submit" value="{button}"></form>'


def smart_idea_box(ulb, data, params):
    fields = (text_field("name", "Your name", params) + text_field("mobile", "Mobile number", params, "tel")
              + text_field("idea", "Your idea for the town", params, "textarea"))
    ideas = table(["Date", "Name", "Idea"], [(i["date"], i["name"], i["idea"]) for i in data.get("ideas", [])])
    return form("smart_idea_box", ulb["ulbid"], fields, "Send idea") + "<h4>Ideas received</h4>" + ideas


def book_water_tanker(ulb, data, params):
    options = "".join(f'<option{" selected" if c == params.get("capacity") else ""}>{escape(c)}</option>'
                      for c in data["tanker_capacities"])
    fields = (text_field("name", "Your name", params) + text_field("mobile", "Mobile number", params, "tel")
              + text_field("address", "Delivery address", params, "textarea") + text_field("ward", "Ward", params)
              + f'<p>Tanker<br><select name="capacity">{options}</select></p>'
              + text_field("date", "Wanted on", params, "date"))
    bookings = table(["Booking no.", "Name", "Ward", "Tanker", "Wanted on", "Status"],
                     [(b["number"], b["name"], b["ward"], b["capacity"], b["date"], b["status"])
                      for b in data.get("bookings", [])])
    return form("book_water_tanker", ulb["ulbid"], fields, "Book tanker") + "<h4>Bookings</h4>" + bookings


PAGES = {"about_us": ("About Us", about_us),
         "representatives": ("Public Representatives", lambda ulb, data: table(
             ["Name", "Designation", "Ward", "Phone"],
             [(r["name"], r["designation"], r["ward"], r["phone"]) for r in data["representatives"]])),
         "service_persons": ("Know your Service Person", service_persons),
         "staff_directory": ("Staff Directory", lambda ulb, data: table(
             ["Name", "Designation", "Section", "Phone", "Email"],
             [(s["name"], s["designation"], s["section"], s["phone"], s["email"]) for s in data["staff"]])),
         "notifications": ("Notifications", lambda ulb, data: items(data["notifications"])),
         "urban_bytes": ("Urban Bytes", lambda ulb, data: items(data["news"])),
         "media_coverage": ("Media Coverage", lambda ulb, data: table(
             ["Date", "Source", "Headline"],
             [(m["date"], m["source"], m["title"]) for m in sorted(data["media"], key=lambda m: m["date"], reverse=True)])),
         "smart_idea_box": ("Smart Idea Box", smart_idea_box),
         "important_contacts": ("Important Contacts", lambda ulb, data: table(
             ["Name", "Phone"], [(c["name"], c["phone"]) for c in data["contacts"]])),
         "social_connect": ("Social Connect", social_connect),
         "contact_us": ("Contact Us", contact_us),
         "book_water_tanker": ("Book Water Tanker", book_water_tanker)}
FORMS = ("smart_idea_box", "book_water_tanker")


def lookup(store, params):
    """The ULB, its page data and the page's (title, render) for the request, or None."""
    ulb = store.ulb(params.get("ulbid"))
    data = store.data["pages"].get(params.get("ulbid"))
    found = PAGES.get(params["rest"])
    return (ulb, data, found) if ulb and data and found else None


def show(store, params, base):
    found = lookup(store, params)
    if found is None:
        return not_found()
    ulb, data, (title, render) = found
    body = render(ulb, data, {}) if params["rest"] in FORMS else render(ulb, data)
    return html_page(title, ulb["ulbname"], body)


def post(store, params, base):
    found = lookup(store, params)
    if found is None or params["rest"] not in FORMS:
        return not_found()
    ulb, data, (title, render) = found
    fields = {k: params.get(k, "").strip() for k in ("name", "mobile", "idea", "address", "ward", "capacity", "date")}
    error = check(params["rest"], fields, data)
    if error:
        return html_page(title, ulb["ulbname"], f'<p class="err">{escape(error)}</p>' + render(ulb, data, fields), 400)
    today = datetime.date.today().isoformat()
    if params["rest"] == "smart_idea_box":
        data.setdefault("ideas", []).append({"date": today, "name": fields["name"], "mobile": fields["mobile"],
                                             "idea": fields["idea"]})
        message = "Thank you, your idea has been received."
    else:
        bookings = data.setdefault("bookings", [])
        number = f"WT{ulb['ulbid']}-{len(bookings) + 1:04d}"
        bookings.append(dict({k: fields[k] for k in ("name", "mobile", "address", "ward", "capacity", "date")},
                             number=number, status="Booked", booked_on=today))
        message = f"Your tanker is booked: booking number {number}, status Booked."
    return html_page(title, ulb["ulbname"], f'<p class="msg">{escape(message)}</p>' + render(ulb, data, {}))


def check(page, fields, data):
    """The reason the posted form is refused, or None."""
    if not fields["name"] or not (fields["mobile"].isdigit() and len(fields["mobile"]) == 10):
        return "Enter your name and a 10 digit mobile number"
    if page == "smart_idea_box":
        return None if fields["idea"] else "Write your idea"
    if not fields["address"] or not fields["ward"] or fields["capacity"] not in data["tanker_capacities"]:
        return "Enter the delivery address and ward, and choose a tanker"
    try:
        wanted = datetime.date.fromisoformat(fields["date"])
    except ValueError:
        return "Choose the date the tanker is wanted on"
    return None if wanted >= datetime.date.today() else "The date must not be in the past"
