#!/usr/bin/env python3
"""Stand-in for the municipality server that the app talks to (see README).

Serves the app's API over HTTP from a JSON data file, on the standard library alone. Every reply
is computed from that data and from what was posted: lists are filtered by district, ULB or user,
OTPs are made per request and checked, feedback is stored so that later replies show it. Posted
state lives in memory for as long as the server runs. OTPs are printed on the console, which
stands in for the SMS gateway.

    python3 stubs/server.py [--port 8080] [--data stubs/data.json]
"""
import argparse
import json
import random
import threading
from datetime import date
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

ROUTES = {}
LOCK = threading.Lock()


def route(method, path):
    """Registers fn(store, params, base) for METHOD /path; a path ending in /* takes any rest,
    given as params['rest']."""
    def register(fn):
        ROUTES[(method, path)] = fn
        return fn
    return register


class Store:
    def __init__(self, data):
        self.data = data
        self.otps = {}

    def ulb(self, ulbid):
        return next((u for u in self.data["ulbs"] if u["ulbid"] == ulbid), None)

    def user(self, user_id, ulbid):
        return next((u for u in self.data["users"] if u["user_id"] == user_id and u["ulbid"] == ulbid), None)

    def grievances(self, user_id, ulbid):
        return [g for g in self.data["grievances"] if g["user_id"] == user_id and g["ulbid"] == ulbid]


def service_links(ulb, base):
    """The ULB's 12 service links, in the order the app stores them; each is a page of this server."""
    return [{"service_name": name, "link": f"{base}services/{ulb['ulbid']}/{key}"}
            for key, name in SERVICES]


SERVICES = [("Water_Charge", "Water Charges"), ("Pay_Property_Tax", "Property Tax"),
            ("New_Water_Tap_Connection", "New Water Tap Connection"), ("New_Trade_License", "New Trade License"),
            ("Advertisement_Permissions", "Advertisement Permissions"),
            ("Self_Assessment_of_Property_Tax", "Self Assessment of Property Tax"),
            ("Property_Tax_Calculator", "Property Tax Calculator"), ("Building_Permissions", "Building Permissions"),
            ("Water_Charge2", "Water Charges (new)"), ("Road_Cutting", "Road Cutting"), ("LandTax", "Vacant Land Tax"),
            ("Trade_License_Renewal", "Trade License Renewal")]

import pages  # noqa: E402  (the drawer screens' pages: About Us ... Book Water Tanker)

pages.register(route)


@route("GET", "districts")
def districts(store, params, base):
    rows = [{"distid": d["distid"], "distname": d["distname"], "rdma": d["rdma"]} for d in store.data["districts"]]
    return 200, {"distic": [{"distid": "0", "distname": "Select District", "rdma": ""}] + rows}


@route("GET", "municipalities")
def municipalities(store, params, base):
    rows = [{"ulbid": u["ulbid"], "ulbname": u["ulbname"], "tanker_status": u["tanker_status"]}
            for u in store.data["ulbs"] if u["distid"] == params.get("distid")]
    return 200, {"ulblist": [{"ulbid": "0", "ulbname": "Select Municipality", "tanker_status": "0"}] + rows}


@route("GET", "ulb")
def ulb(store, params, base):
    found = store.ulb(params.get("ulbid"))
    if found is None:
        return 200, {"status_code": "404", "message": "Municipality not found"}
    return 200, {"status_code": "200", "message": "Success", "ulbid": found["ulbid"], "ulbname": found["ulbname"],
                 "final_data": service_links(found, base)}


@route("GET", "services/*")
def service_page(store, params, base):
    ulbid, _, key = params["rest"].partition("/")
    found = store.ulb(ulbid)
    name = dict(SERVICES).get(key)
    if found is None or name is None:
        return 404, "<html><body><h3>Not found</h3></body></html>"
    return 200, f"<html><body><h3>{name}</h3><p>{found['ulbname']} municipality</p></body></html>"


@route("GET", "website")
def website(store, params, base):
    found = store.ulb(params.get("ulbid"))
    return 200, [{"website": found["website"]}] if found and found.get("website") else []


@route("POST", "send_otp")
def send_otp(store, params, base):
    mobile, name = params.get("mobile", ""), params.get("name", "").strip()
    if store.ulb(params.get("ulbid")) is None:
        return 200, {"status_code": "404", "message": "Municipality not found"}
    if not (mobile.isdigit() and len(mobile) == 10) or not name:
        return 200, {"status_code": "400", "message": "Enter a valid name and 10 digit mobile number"}
    otp = f"{random.randint(0, 999999):06d}"
    store.otps[(params["ulbid"], mobile)] = (otp, name)
    print(f"SMS to {mobile}: your Citizen Buddy OTP is {otp}", flush=True)
    return 200, {"status_code": "200", "message": "OTP sent to " + mobile}


@route("POST", "verify_otp")
def verify_otp(store, params, base):
    key = (params.get("ulbid"), params.get("mobile"))
    sent = store.otps.get(key)
    if sent is None or sent[0] != params.get("otp"):
        return 200, {"status_code": "400", "message": "Invalid OTP"}
    del store.otps[key]
    user = next((u for u in store.data["users"] if u["mobile"] == key[1] and u["ulbid"] == key[0]), None)
    if user is None:
        user = {"user_id": f"U{len(store.data['users']) + 1}", "name": sent[1], "mobile": key[1], "ulbid": key[0]}
        store.data["users"].append(user)
    return 200, {"status_code": "200", "message": "Login successful", "user_id": user["user_id"], "user_name": user["name"]}


@route("POST", "logout")
def logout(store, params, base):
    if store.user(params.get("user_id"), params.get("ulbid")) is None:
        return 200, {"status_code": 400, "message": "User not found"}
    return 200, {"status_code": 200, "message": "Logged out successfully"}


def unrated(grievance):
    return grievance["grievance_status_desc"] == "Closed" and grievance.get("rating_no") is None


@route("GET", "feedback_pending")
def feedback_pending(store, params, base):
    return 200, [g for g in store.grievances(params.get("user_id"), params.get("ulbid")) if unrated(g)]


@route("GET", "rating_reasons")
def rating_reasons(store, params, base):
    return 200, [{"sub_option_id": r["sub_option_id"], "description": r["description"]}
                 for r in store.data["rating_reasons"] if str(r["rating"]) == stars_of(params.get("rating"))]


def stars_of(rating):
    try:
        return str(int(float(rating)))
    except (TypeError, ValueError):
        return ""


@route("POST", "feedback_submit")
def feedback_submit(store, params, base):
    grievance = next((g for g in store.grievances(params.get("user_id"), params.get("ulbid"))
                      if g["grievance_id"] == params.get("grievance_id")), None)
    stars = stars_of(params.get("rating"))
    if grievance is None or not unrated(grievance):
        return 200, {"status_code": "400", "message": "No pending feedback for this grievance"}
    if stars not in ("1", "2", "3", "4", "5") or not params.get("description", "").strip():
        return 200, {"status_code": "400", "message": "Give a rating and a description"}
    if int(stars) <= 3 and not any(r["sub_option_id"] == params.get("reason_id") and str(r["rating"]) == stars
                                   for r in store.data["rating_reasons"]):
        return 200, {"status_code": "400", "message": "Select a reason"}
    grievance["rating_no"] = stars
    grievance["comment_desc"] = params["description"].strip()
    grievance["reason_id"] = params.get("reason_id")
    return 200, {"status_code": "200", "message": "Thank you for your feedback"}


@route("GET", "complaint_status")
def complaint_status(store, params, base):
    return 200, store.grievances(params.get("user_id"), params.get("ulbid"))


@route("GET", "complaint_subcategories")
def complaint_subcategories(store, params, base):
    return 200, store.data["complaint_subcategories"] if store.ulb(params.get("ulbid")) else []


@route("POST", "register_complaint")
def register_complaint(store, params, base):
    if store.user(params.get("user_id"), params.get("ulbid")) is None:
        return 200, {"status_code": "400", "message": "User not found"}
    sub = next((s for s in store.data["complaint_subcategories"] if s["sub_cat_id"] == params.get("sub_cat_id")), None)
    address, description = params.get("address", "").strip(), params.get("description", "").strip()
    if sub is None or not address or not description:
        return 200, {"status_code": "400", "message": "Give a sub category, address and description"}
    grievances = store.data["grievances"]
    number = max((int(g["grievance_id"][1:]) for g in grievances), default=1000) + 1
    grievances.append({"sno": len(grievances) + 1, "grievance_id": f"G{number}", "user_id": params["user_id"],
                       "ulbid": params["ulbid"], "subject": sub["sub_desc"], "comp_desc": description,
                       "address": address, "date_regd": date.today().isoformat(), "grievance_status_desc": "Pending",
                       "file_url": "", "rating_no": None, "comment_desc": None,
                       "latitude": params.get("latitude", ""), "longitude": params.get("longitude", "")})
    return 200, {"status_code": "200", "message": f"Grievance registered, number G{number}"}


@route("GET", "citizen_services")
def citizen_services(store, params, base):
    """All services of a known ULB, or the one whose sno is given; docs are those the listed services need."""
    if store.ulb(params.get("ulbid")) is None:
        return 200, {"info": [], "docs": []}
    services = [s for s in store.data["citizen_services"] if params.get("sno") in (None, "", str(s["sno"]))]
    docs = []
    for service in services:
        docs += [d for d in service["docs"] if d not in docs]
    return 200, {"info": [{k: v for k, v in s.items() if k != "docs"} for s in services], "docs": docs}


@route("GET", "application_status")
def application_status(store, params, base):
    number = params.get("application_no", "").strip().upper()
    found = next((a for a in store.data["applications"]
                  if a["application_no"] == number and a["ulbid"] == params.get("ulbid")), None)
    if found is None:
        return 200, {"status_code": "404", "error_desc": f"No application found with number {number}"}
    reply = {k: v for k, v in found.items() if k not in ("application_no", "ulbid")}
    return 200, dict(reply, status_code="200", error_desc="")


@route("GET", "application_forms")
def application_forms(store, params, base):
    return 200, store.data["application_forms"].get(params.get("ulbid"), {})

def make_handler(store):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, method):
            url = urlsplit(self.path)
            params = {k: v[0] for k, v in parse_qs(url.query).items()}
            if method == "POST":
                length = int(self.headers.get("Content-Length") or 0)
                body = self.rfile.read(length).decode("utf-8")
                params.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
            path = url.path.strip("/")
            fn = ROUTES.get((method, path))
            if fn is None:
                head, _, rest = path.partition("/")
                fn = ROUTES.get((method, head + "/*"))
                params["rest"] = rest
            base = f"http://{self.headers.get('Host')}/"
            if fn is None:
                status, reply = 404, {"status_code": "404", "message": "Not found"}
            else:
                with LOCK:
                    status, reply = fn(store, params, base)
            if isinstance(reply, str):
                data, kind = reply.encode("utf-8"), "text/html; charset=utf-8"
            else:
                data, kind = json.dumps(reply).encode("utf-8"), "application/json"
            self.send_response(status)
            self.send_header("Content-Type", kind)
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            self.answer("GET")

        def do_POST(self):
            self.answer("POST")

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default="stubs/data.json")
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        store = Store(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(store))
    print(f"stand-in serving on http://127.0.0.1:{args.port}/", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
